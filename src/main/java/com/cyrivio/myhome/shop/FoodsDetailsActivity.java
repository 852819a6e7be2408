/*
 * Shows one product of a store, loaded by a presenter from the "store_id" and "product_id" extras
 * and handed back through showHeadData. onCreate binds the views and an empty horizontal image
 * list, then starts the single load. showHeadData checks the reply and fills in the name, price or
 * price range, description and purchase line. It then splits the product's pictures between the
 * large header image and the list.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.ImageAdapter;
import com.cyrivio.myhome.shop.presenter.GoodsDetailPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

/**
 * 餐饮单品: one food or drink of a store ("product_id", "store_id"): its picture, name, price
 * (or price range), description, how often it was bought and shown, and its other pictures.
 */
public class FoodsDetailsActivity extends BaseActivity implements ViewCallbacks.GoodsHeadView {
    Context context = this;
    private ImageView headImage;
    private TextView nameView;
    private TextView priceView;
    private TextView descView;
    private TextView infoView;
    private ImageAdapter imageAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_foods_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setTitleText(getString(R.string.store_food_detail));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        headImage = (ImageView) findViewById(R.id.ivFoodsHead);
        nameView = (TextView) findViewById(R.id.tvFoodsName);
        priceView = (TextView) findViewById(R.id.tvFoodsPrice);
        descView = (TextView) findViewById(R.id.tvFoodsDesc);
        infoView = (TextView) findViewById(R.id.tvFoodsInfo);
        RecyclerView imageList = (RecyclerView) findViewById(R.id.rvFoodsImages);
        imageList.setLayoutManager(new WhLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no rows; showHeadData fills it with the pictures after the first
        // one, or hides the list.
        imageAdapter = new ImageAdapter(R.layout.item_shop_image, null);
        imageList.setAdapter(imageAdapter);

        // The presenter is not stored in a field; the answer to this load arrives in showHeadData.
        new GoodsDetailPresenter(getIntent().getStringExtra("store_id"), getIntent().getStringExtra("product_id"), this)
                .loadGoodsDetail();
    }

    @Override
    public void showHeadData(GoodsSingleDetailsBean result) {
        GoodsSingleDetailsBean.Data data = result.getData();
        // A reply whose code is not "00006", or that lacks data or its basic part, becomes a toast
        // and leaves the views as laid out. The toast shows the reply's message, or the generic
        // parameter error when that message is empty.
        if (!"00006".equals(result.getCode()) || data == null || data.getBasic() == null) {
            toast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.error_param) : result.getMessage());
            return;
        }
        GoodsSingleDetailsBean.Basic basic = data.getBasic();
        nameView.setText(basic.getTitle());
        // Equal lowest and highest option prices show one price; otherwise a range is shown.
        // Options at 1200 and 1800 give "¥", the formatted 1200, " - " and the formatted 1800.
        if (data.getOptionsMinPrice() == data.getOptionsMaxPrice()) {
            priceView.setText("¥" + AppSettingsHelper.formatPriceYuan(data.getOptionsMinPrice()));
        } else {
            priceView.setText("¥" + AppSettingsHelper.formatPriceYuan(data.getOptionsMinPrice()) + " - "
                    + AppSettingsHelper.formatPriceYuan(data.getOptionsMaxPrice()));
        }
        descView.setText(basic.getDescription());
        if (data.getJoyful() != null) {
            // A non-empty joyful title wins; otherwise the line is built from the comment count
            // and the volume. With no joyful part the text stays as laid out.
            if (!TextUtils.isEmpty(data.getJoyful().getTitle())) {
                infoView.setText(data.getJoyful().getTitle());
            } else {
                infoView.setText(data.getJoyful().getCommentNum() + " 次购买，" + data.getJoyful().getVolume() + " 条体验秀");
            }
        }
        ArrayList<String> images = new ArrayList<>();
        if (basic.getHeadimgs() != null) {
            images.addAll(basic.getHeadimgs());
        }
        // The first picture, with its style suffix stripped, becomes the header; with no pictures
        // the header keeps its layout image.
        if (!images.isEmpty()) {
            Glide.with(this).load(ImageUrlUtils.stripStyleSuffix(images.get(0)))
                    .placeholder(R.drawable.bg_place_color).into(headImage);
        }
        // The pictures after the first go to the list as a copy, because subList is only a view of
        // images. With three pictures the list gets the second and third; with one or none the
        // list is hidden.
        if (images.size() > 1) {
            imageAdapter.setNewData(new ArrayList<>(images.subList(1, images.size())));
        } else {
            findViewById(R.id.rvFoodsImages).setVisibility(View.GONE);
        }
    }
}
