/*
 * Shows a product's parameters and an optional dimension picture, both read from the launching
 * intent. onCreate hands the serialized parameter list to a spec filler in layout type 1, which
 * fills the parameter container. It then either hides the picture view when no address came with
 * the intent, or loads that address, styled with 0, behind a product placeholder.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.GoodsParamsBean;
import com.cyrivio.myhome.mall.adapter.SpecParamsFiller;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.List;

/**
 * 商品参数: a product's parameters ("bean", the list of name and value pairs) and its dimension
 * picture ("photo_urls", none when empty).
 */
public class GoodsParameterActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_goods_parameter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_goods_parameter);
        findViewById(R.id.ivBack).setOnClickListener(new GoodsParameterBackListener(this));
        // The cast is unchecked, so the extra under this key has to be a List of GoodsParamsBean.
        List<GoodsParamsBean> params = (List<GoodsParamsBean>) getIntent().getSerializableExtra("bean");
        SpecParamsFiller filler = new SpecParamsFiller(this);
        filler.setLayoutType(1);
        // The same container is given to the filler here and passed again to fillParams below.
        filler.setContainer((LinearLayout) findViewById(R.id.ll_ft_spec_parent));
        filler.fillParams((LinearLayout) findViewById(R.id.ll_ft_spec_parent), params);
        String photo = getIntent().getStringExtra("photo_urls");
        ImageView ivPhoto = (ImageView) findViewById(R.id.ivParameterPhoto);
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also hides the picture.
        if (TextUtils.isEmpty(photo)) {
            ivPhoto.setVisibility(View.GONE);
        } else {
            GlideImageLoader.loadImageWithPlaceholder(this, ImageUrlUtils.applyImageStyle(photo, 0),
                    R.drawable.placeholder_product, ivPhoto);
        }
    }
}
