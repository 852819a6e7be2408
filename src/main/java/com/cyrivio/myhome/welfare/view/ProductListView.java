/*
 * A horizontal row that renders up to three products as columns of image, one-line title, current
 * price with an optional groupon tag, and struck-through original price. init fixes the column
 * width and colours once, from the screen size and resources. setData then discards existing
 * children and builds new views for the given list. It creates its LayoutParams on first use and
 * reuses them for every later child and call.
 */
package com.cyrivio.myhome.welfare.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;
import com.cyrivio.myhome.welfare.bean.ProductInfo;

import java.util.ArrayList;

public class ProductListView extends LinearLayout{

    /**
     * Width of one column in pixels, set by init so that three columns plus margins fit the screen
     * width.
     */
    private int itemWidth;
    private int itemMargin;
    private int imageMargin;
    private int titleMargin;
    private int priceMargin;
    private int tagPadding;

    private int originPriceColor;
    private int priceColor;
    private int titleColor;
    private int grouponColor;

    private Context context;

    /**
     * Created lazily in setData and shared by every child view in the matching role, so changing
     * one changes all columns.
     */
    private LayoutParams itemParams;
    private LayoutParams imageParams;
    private LayoutParams titleParams;
    private LayoutParams priceParams;
    private LayoutParams originPriceParams;
    private LayoutParams groupParams;
    private LayoutParams tagParams;

    public ProductListView(Context context) {
        super(context);
        init(context);
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        this.context=context;
        // Three columns share the screen width minus 76dp; e.g. a 1080px screen where 76dp
        // converts to 228px gives (1080 - 228) / 3 = 284px per column, with integer division
        // dropping any remainder.
        itemWidth=(DensityUtil.getScreenWidth(context)-DensityUtil.dpToPx(context,76))/3;

        tagPadding =DensityUtil.dpToPx(context,2);
        priceMargin=DensityUtil.dpToPx(context,4);
        imageMargin=DensityUtil.dpToPx(context,5);
        titleMargin=DensityUtil.dpToPx(context,7);
        itemMargin=DensityUtil.dpToPx(context,8);

        titleColor= ResourceHelper.getColor(R.color.home_item_title);
        priceColor=ResourceHelper.getColor(R.color.color_main_red);
        originPriceColor=ResourceHelper.getColor(R.color.comm_text_gray_light);
        grouponColor= Color.parseColor("#EE3431");

    }

    public void setData(ArrayList<ProductInfo> list)
    {
        // Clearing first lets a recycled row be re-bound without stacking old columns; a null or
        // empty list therefore leaves the row blank.
        if(getChildCount()>0)
        {
            removeAllViews();
        }
        if((list==null||list.size()==0))
        {
            return;
        }
        int size=list.size();
        // Products beyond the third are dropped, matching the three-column width from init.
        if(size>3)
        {
            size=3;
        }
        if(itemParams==null)
        {
            itemParams=new LayoutParams(itemWidth,LayoutParams.WRAP_CONTENT);
            // The 8dp right margin separates columns and also applies after the last one.
            itemParams.setMargins(0,0,itemMargin,0);
        }
        if(imageParams==null)
        {
            // Square image area, so the image height tracks the column width.
            imageParams=new LayoutParams(itemWidth,itemWidth);
            imageParams.setMargins(0,0,0,imageMargin);
        }
        if(titleParams==null)
        {
            // The fixed width keeps the single-line title inside its column, so the end ellipsis
            // takes effect.
            titleParams=new LayoutParams(itemWidth,LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(0,0,0,titleMargin);
        }
        if(priceParams==null)
        {
            priceParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            // The right margin only matters in the groupon row, where it spaces the price from the
            // tag.
            priceParams.setMargins(0,0,priceMargin,0);
        }
        if(originPriceParams==null)
        {
            originPriceParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }
        if(tagParams==null)
        {
            tagParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }
        if(groupParams==null)
        {
            groupParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }
        for(int i=0;i<size;i++)
        {
            ProductInfo info=list.get(i);

            LinearLayout contentLayout=new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView iv=new ImageView(context);
            GlideImageLoader.loadImageWithTransforms(context,info.getImage(),iv,
                    new BitmapTransformation[]{new RoundedCornersTransform(context, 2)});
            contentLayout.addView(iv,imageParams);

            TextView tvTitle=new TextView(context);
            tvTitle.setTextColor(titleColor);
            // setTextSize(float) uses sp units, so the text scales with the user's font setting.
            tvTitle.setTextSize(13);
            tvTitle.setText(info.getShortTitle());
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setLines(1);
            contentLayout.addView(tvTitle,titleParams);

            TextView sellPrice=new TextView(context);
            sellPrice.setTextColor(priceColor);
            sellPrice.setTextSize(12);
            sellPrice.setText("¥"+info.getSellPrice());

            // Groupon products put the price and tag side by side in a LinearLayout, which is
            // horizontal by default; other products add the price directly under the title.
            if(info.isGroupon())
            {
                LinearLayout groupLayout=new LinearLayout(context);
                groupLayout.addView(sellPrice,priceParams);

                TextView grouponTag=new TextView(context);
                grouponTag.setBackgroundResource(R.drawable.bg_mall_tag);
                grouponTag.setTextColor(grouponColor);
                grouponTag.setTextSize(10);
                grouponTag.setText(info.getGrouponStr());
                grouponTag.setPadding(tagPadding, 0, tagPadding,0);
                groupLayout.addView(grouponTag,tagParams);

                contentLayout.addView(groupLayout,groupParams);

            }else
            {
                contentLayout.addView(sellPrice,priceParams);
            }

            TextView tvOriginPrice=new TextView(context);
            tvOriginPrice.setTextColor(originPriceColor);
            tvOriginPrice.setTextSize(10);
            tvOriginPrice.setText("¥"+info.getOriginPrice());
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            contentLayout.addView(tvOriginPrice,originPriceParams);

            addView(contentLayout,itemParams);
        }

    }
}
