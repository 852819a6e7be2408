/*
 * Fills a caller-supplied container with up to four recommended items. Each item is inflated as a
 * row with a cleaned title and a rounded, centre-cropped thumbnail, separated by thin divider
 * lines, and a spacer block follows the fourth row. Tapping a row records a tracking event first
 * and then, by entity type, opens either article details or an activity page.
 */
package com.cyrivio.myhome.life.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;

import java.util.List;

public class RecommendViewHelper {

    /**
     * Views are only appended to bottomView and nothing is removed, so calling this twice on the
     * same container shows the rows twice.
     */
    public static void fillRecommend(final Activity activity, ViewGroup bottomView, List<CommentListBean.Data> alsoViewItems,final String fromPage) {
        LinearLayout.LayoutParams lineParams = null;
        for (int i = 0; i < alsoViewItems.size(); i++) {
            // Stops at index 4, so a list of six items shows only the first four.
            if (i >= 4) {//最多显示4个
                return;
            }
            CommentListBean.Data item = alsoViewItems.get(i);
            final RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.item_goods_recommend_content, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tvRecommendContent);
            // Divider 0.5dp high with 15dp side margins, added after every row except index 3.
            // With fewer than four items the last row still ends with a divider and no spacer,
            // e.g. two items give row, line, row, line.
            View v = new View(activity);
            lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 0.5f));
            lineParams.setMargins(DensityUtil.dpToPx(activity, 15f), 0, DensityUtil.dpToPx(activity, 15f), 0);
            v.setBackgroundColor(ContextCompat.getColor(activity, R.color.line_channle2));
            ImageView ivContent = (ImageView) layout.findViewById(R.id.ivRecommendContent);
            if (!TextUtils.isEmpty(item.getEntity_title())) {
                // Removes the literal bracketed tags from the title. An empty title leaves the
                // inflated layout's text as it is.
                tvTitle.setText(item.getEntity_title().replaceAll("\\[活动\\]","").replaceAll("\\[文章\\]",""));
            }
            if (item.getEntity_photos() != null && item.getEntity_photos().size() > 0) {
                if (!TextUtils.isEmpty(item.getEntity_photos().get(0))) {
                    // Thumbnail uses image style 3 with a placeholder, then centre crop followed
                    // by the rounded-corner transform. It is skipped when the photo list is null
                    // or empty or the first URL is empty.
                    com.bumptech.glide.Glide.with(activity).load(ImageUrlUtils.applyImageStyle(item.getEntity_photos().get(0), 3)).placeholder(R.drawable.bg_place_color).transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedCornersTransform(activity, 1)}).into(ivContent);
                }
            }
            bottomView.addView(layout);
            if (i != 3) {
                bottomView.addView(v, lineParams);
            } else {
                // After the fourth row come a 5dp blank view and then a 10dp coloured block.
                View placeLinearV = new View(activity);
                View placeV = new View(activity);
                placeV.setBackgroundColor(ContextCompat.getColor(activity, R.color.home_dot_nor));
                LinearLayout.LayoutParams placeLinearLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 5f));
                LinearLayout.LayoutParams placeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 10f));
                bottomView.addView(placeLinearV, placeLinearLp);
                bottomView.addView(placeV, placeLp);
            }
            //处理点击事件
            final String type = item.getEntity_type() + "";
            final String id = item.getEntity_id();

                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            //推荐进入详情埋点
                            BuryingExtraBean bean = new BuryingExtraBean();
                            bean.setProduct_id(fromPage);
                            bean.setEntity_type(type);
                            bean.setEntity_id(id);
                            // Event 206 is sent with fromPage as product_id before navigation.
                            // Type "1" opens article details and "2" opens EventActivity, while
                            // any other type only records the event.
                            BuryingUploader.recordBurying(activity, 206, "mall_home", "click", bean);
                            if ("1".equals(type)) {
                            activity.startActivity(new Intent(activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", id));
                                } else if ("2".equals(type)) {
                            activity.startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", id));
                                }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
        }
    }
}
