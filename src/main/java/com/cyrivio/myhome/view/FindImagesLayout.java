/*
 * Shows cover images for a list of feed entries as square tiles sized from the screen width. The
 * first tile is a large square at the top left, two small squares stack on the right, and further
 * tiles form rows of three below. Each tile loads its entry's first photo with Glide and, when
 * tapped, opens a detail screen chosen by entity type. The first setData call builds and positions
 * the tiles; later calls reuse them by index and only reload images and click targets.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.ArticleDetailsActivity;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.TopicDetailsActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicListBean;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

public class FindImagesLayout extends RelativeLayout {
    public FindImagesLayout(Context context) {
        super(context);
    }

    public FindImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindImagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FindImagesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(final List<DynamicListBean.DynamicListItemBean> list) {
        // The large tile is 66.26% of the screen width and a small tile is half of that. distance
        // splits the width left over by three small tiles into two gaps. Example: a 1080 px screen
        // gives width 715, smallWidth 357 and distance (1080 - 1071) / 2 = 4.5, used as 4.
        int width = (int) (DensityUtil.getScreenWidth(getContext()) * 0.6626);
        int smallWidth = width / 2;
        DensityUtil.getScreenWidth(getContext());
        float distance = (float) ((DensityUtil.getScreenWidth(getContext()) -smallWidth*3) / 2.0);
        // Tiles are created and positioned only while the layout is empty. Later calls reuse child
        // i directly, so each later list must not be longer than the first one.
        if (getChildCount() == 0) {
            for (int i = 0; i < list.size(); i++) {
                final CommentListBean.Data data = list.get(i).getInfo();
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Generated ids let later tiles refer to earlier ones in BELOW, RIGHT_OF and
                // ALIGN_TOP rules.
                imageView.setId(View.generateViewId());
                if (i == 0) {
                    ViewGroup.LayoutParams layoutParams = new LayoutParams(width, width);
                    imageView.setLayoutParams(layoutParams);
                } else if (i == 1) {
                    LayoutParams layoutParams = new LayoutParams(smallWidth, smallWidth);
                    layoutParams.addRule(ALIGN_PARENT_RIGHT);
                    imageView.setLayoutParams(layoutParams);
                } else if (i == 2) {
                    LayoutParams layoutParams = new LayoutParams(smallWidth, smallWidth);
                    layoutParams.addRule(BELOW, getChildAt(i - 1).getId());
                    layoutParams.setMargins(0, (int) distance, 0, 0);
                    layoutParams.addRule(ALIGN_PARENT_RIGHT);
                    imageView.setLayoutParams(layoutParams);
                } else {
                    LayoutParams layoutParams = new LayoutParams(smallWidth, smallWidth);
                    int status = i % 3;
                    if (status == 0) {
                        layoutParams.addRule(BELOW, getChildAt((i - 1)).getId());
                        layoutParams.setMargins(0, (int) distance, 0, 0);
                    } else if (status == 1) {
                        layoutParams.addRule(RIGHT_OF, getChildAt((i - 1)).getId());
                        layoutParams.addRule(ALIGN_TOP, getChildAt((i - 1)).getId());
                        layoutParams.setMargins((int) distance, 0, 0, 0);
                    } else if (status == 2) {
                        layoutParams.addRule(ALIGN_PARENT_RIGHT);
                        layoutParams.addRule(ALIGN_TOP, getChildAt((i - 1)).getId());
                    }
                    imageView.setLayoutParams(layoutParams);
                }
                // A null photo list loads nothing, and an empty list shows the placeholder colour.
                // Otherwise the first photo loads with style 1 for the large tile and style 2 for
                // small ones; an empty first URL loads nothing.
                if (list.get(i).getInfo().getEntity_photos() != null) {
                    if (list.get(i).getInfo().getEntity_photos().size() == 0) {
                        Glide.with(getContext()).load(R.drawable.bg_place_color).into(imageView);
                    } else if (!TextUtils.isEmpty(list.get(i).getInfo().getEntity_photos().get(0))) {
                        if (i == 0) {
                            Glide.with(getContext()).load(ImageUrlUtils.applyImageStyle(list.get(i).getInfo().getEntity_photos().get(0), 1)).placeholder(R.drawable.bg_place_color).into(imageView);
                        } else {
                            Glide.with(getContext()).load(ImageUrlUtils.applyImageStyle(list.get(i).getInfo().getEntity_photos().get(0), 2)).placeholder(R.drawable.bg_place_color).into(imageView);
                        }
                    }
                }

                // data is captured per tile, so each tap opens that tile's own entry.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(data);
                    }
                });
                addView(imageView);
            }
        } else {
            // On reuse, the layout params from the first call stay as they are; only images and
            // click listeners are replaced.
            for (int i = 0; i < list.size(); i++) {
                final CommentListBean.Data data = list.get(i).getInfo();
                final ImageView childAt = (ImageView) getChildAt(i);
                if (list.get(i).getInfo().getEntity_photos() != null) {
                    if (list.get(i).getInfo().getEntity_photos().size() == 0) {
                        Glide.with(getContext()).load(R.drawable.bg_place_color).into(childAt);
                    } else if (!TextUtils.isEmpty(list.get(i).getInfo().getEntity_photos().get(0))) {
                        if (i == 0) {
                            Glide.with(getContext()).load(ImageUrlUtils.applyImageStyle(list.get(i).getInfo().getEntity_photos().get(0), 1)).placeholder(R.drawable.bg_place_color).into(childAt);
                        } else {
                            Glide.with(getContext()).load(ImageUrlUtils.applyImageStyle(list.get(i).getInfo().getEntity_photos().get(0), 2)).placeholder(R.drawable.bg_place_color).into(childAt);
                        }
                    }
                }

                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(data);
                    }
                });

            }
        }
    }

    /**
     * Picks the screen by entity_type: 1 ArticleDetailsActivity, 2 EventActivity, 3
     * TopicDetailsActivity, 6 DynamicDetailActivity; any other type does nothing. The article
     * screen gets the id as returned, and the others get it as a string.
     */
    private void openDetail(CommentListBean.Data data) {
        int id = data.getEntity_type();
        if (data.getCache() == 1) {//缓存数据不跳转页面
            return;
        }
        if (id == 1) {
            getContext().startActivity(new Intent(getContext(), ArticleDetailsActivity.class).putExtra("lifeDetailid", data.getEntity_id()));
        } else if (id == 2) {
            getContext().startActivity(new Intent(getContext(), EventActivity.class).putExtra("active_id", "" + data.getEntity_id()));
        } else if (id == 3) {
            getContext().startActivity(new Intent(getContext(), TopicDetailsActivity.class).putExtra("topic_id", "" + data.getEntity_id()));
        } else if (id == 6) {
            getContext().startActivity(new Intent(getContext(), DynamicDetailActivity.class).putExtra("from", "topic").putExtra("entity_id", "" + data.getEntity_id()));
        }
    }
}
