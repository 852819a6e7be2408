/*
 * Lets the user evaluate an order with a written note through EvaluatePresenter, which reports
 * back through the view callbacks. onCreate starts loading the order's detail, and showDetail
 * enables submitting. submit checks the note and sends it, setGoResult shows the reward popup, and
 * toastError reports failures.
 */
package com.cyrivio.myhome.service;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.UnfulTagInfo;
import com.cyrivio.myhome.bean.UnjoyfulDetailBean;
import com.cyrivio.myhome.mall.presenter.EvaluatePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.view.RewardPopup;

import java.util.ArrayList;

/**
 * Evaluates a received order with a note; the reward for the evaluation shows when it is sent.
 * Extra: order_id.
 */
public class WaitReviewActivity extends AppCompatActivity implements ViewCallbacks.UnjoyfulDetailView {

    private EvaluatePresenter presenter;
    private EditText noteView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_review);
        ((TextView) findViewById(R.id.title)).setText(R.string.review_title);
        findViewById(R.id.tvBack).setOnClickListener(v -> finish());
        noteView = (EditText) findViewById(R.id.etReviewNote);

        // The presenter is built with the order_id extra and 0, and it asks for the order's detail
        // at once.
        presenter = new EvaluatePresenter(this, getIntent().getStringExtra("order_id"), 0);
        presenter.loadOrderDetail();
        findViewById(R.id.btnReviewSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The note is trimmed first, so a note of only spaces counts as empty and is refused.
        String note = noteView.getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            Toast.makeText(this, R.string.review_no_note, Toast.LENGTH_SHORT).show();
            return;
        }
        // Empty lists are sent with the note, so the evaluation carries the note alone.
        presenter.submitEvaluate(new ArrayList<>(), new UnfulTagInfo(new ArrayList<>(), note));
    }

    /** The order's detail came: it may be evaluated. */
    @Override
    public void showDetail(UnjoyfulDetailBean.Data data) {
        findViewById(R.id.btnReviewSubmit).setEnabled(true);
    }

    /** The evaluation was taken: the reward popup tells the bonus it earns. */
    @Override
    public void setGoResult(int type) {
        RewardPopup popup = new RewardPopup((ViewGroup) findViewById(android.R.id.content), this, 1);
        // The value the presenter passes as type is shown as the bonus amount.
        popup.setBonusAmount(type);
        popup.show();
    }

    @Override
    public void toastError(String errorInfo) {
        // An empty or null message falls back to a general operation-error text.
        Toast.makeText(this, TextUtils.isEmpty(errorInfo) ? getString(R.string.error_operation) : errorInfo,
                Toast.LENGTH_SHORT).show();
    }
}
