/*
 * Collects why the user was unhappy with an order. EvaluatePresenter loads the order detail and
 * calls showDetail, which fills the reason tag cloud and adds one checkbox per product. submit
 * gathers the selected reasons, the checked product ids and the typed text and hands them to the
 * presenter. setGoResult then shows a toast and closes the screen. The tag positions index into
 * tags, and productChecks and productIds are parallel lists that share indexes, so showDetail
 * fills them together.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.UnfulTagInfo;
import com.cyrivio.myhome.bean.UnjoyfulDetailBean;
import com.cyrivio.myhome.mall.presenter.EvaluatePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 不满意: tells why an order ("order_id", "order_status") was not satisfying: which of its
 * products, which reasons (a tag cloud) and in own words; customer service is a tap away
 * ({@code UnJoyfulContactCsListener}).
 */
public class UnJoyfulActivity extends BaseActivity implements ViewCallbacks.UnjoyfulDetailView {
    String orderId;
    EvaluatePresenter presenter;
    TagFlowLayout tagLayout;
    LinearLayout productLayout;
    EditText etContent;
    /**
     * The same list object is given to ReasonAdapter, so the selected tag positions index directly
     * into it.
     */
    List<String> tags = new ArrayList<>();
    /**
     * productIds.get(i) is the id for productChecks.get(i); both lists are cleared and filled
     * together in showDetail.
     */
    List<String> productIds = new ArrayList<>();
    List<CheckBox> productChecks = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_un_joyful;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_un_joyful);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvContactCs).setOnClickListener(new UnJoyfulContactCsListener(this));
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
        tagLayout = (TagFlowLayout) findViewById(R.id.tagLayout);
        tagLayout.setOnTagClickListener(new UnJoyfulTagClickListener(this));
        productLayout = (LinearLayout) findViewById(R.id.productLayout);
        etContent = (EditText) findViewById(R.id.etContent);
        // A missing "order_status" extra is passed as 0.
        presenter = new EvaluatePresenter(this, orderId, getIntent().getIntExtra("order_status", 0));
        presenter.loadOrderDetail();
    }

    void submit() {
        List<String> reasons = new ArrayList<>();
        // Selected positions are converted back to their reason text through tags.
        for (Integer position : tagLayout.getSelectedList()) {
            reasons.add(tags.get(position));
        }
        List<String> products = new ArrayList<>();
        for (int i = 0; i < productChecks.size(); i++) {
            if (productChecks.get(i).isChecked()) {
                products.add(productIds.get(i));
            }
        }
        String words = etContent.getText().toString().trim();
        // At least one reason or some non-blank text is required, while checking a product is
        // optional. For example, text of only spaces trims to "" and is rejected when no tag is
        // picked.
        if (reasons.isEmpty() && TextUtils.isEmpty(words)) {
            toast(getString(R.string.tip_pick_reason));
            return;
        }
        // products may be empty when no checkbox is checked.
        presenter.submitEvaluate(products, new UnfulTagInfo(reasons, words));
    }

    @Override
    public void showDetail(UnjoyfulDetailBean.Data data) {
        // A null result leaves the screen as it is, with any earlier tags and products still
        // shown.
        if (data == null) {
            return;
        }
        // Clearing before refilling keeps a repeated showDetail call from duplicating tags or
        // products.
        tags.clear();
        if (data.getTags() != null) {
            tags.addAll(data.getTags());
        }
        tagLayout.setAdapter(new ReasonAdapter(this, tags));
        productLayout.removeAllViews();
        productIds.clear();
        productChecks.clear();
        if (data.getProducts() != null) {
            for (UnjoyfulDetailBean.Product product : data.getProducts()) {
                // Inflating with the parent but without attaching gives the checkbox the
                // container's layout parameters; it is then added explicitly.
                CheckBox check = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_un_joyful_product, productLayout, false);
                check.setText(product.getTitle());
                productLayout.addView(check);
                productChecks.add(check);
                // The id is added in the same step as the checkbox, which keeps the two lists'
                // indexes aligned.
                productIds.add(product.getMsu_id());
            }
        }
    }

    @Override
    public void setGoResult(int type) {
        // A positive type is put into the bonus message, so type 5 formats tip_evaluate_bonus with
        // 5. Zero or less shows the plain done message.
        toast(type > 0 ? getString(R.string.tip_evaluate_bonus, type) : getString(R.string.tip_evaluate_done));
        finish();
    }

    @Override
    public void toastError(String errorInfo) {
        toast(errorInfo);
    }

    /** The reasons to pick from, one tag each. */
    static final class ReasonAdapter extends TagAdapter<String> {
        final UnJoyfulActivity activity;

        ReasonAdapter(UnJoyfulActivity activity, List<String> data) {
            super(data);
            this.activity = activity;
        }

        @Override
        public View getView(FlowLayout parent, int position, String tag) {
            // Each reason is inflated from the tag item layout, with its text set to the reason.
            TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_un_joyful_tag, parent, false);
            view.setText(tag);
            return view;
        }
    }
}
