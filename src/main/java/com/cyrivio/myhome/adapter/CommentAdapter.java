/*
 * Binds one comment per row: user name, text, official reply, a circular avatar and up to four
 * attached photos. convert sets the texts and hides the reply view when the reply is empty. It
 * then uses the photo count to decide how many of four fixed image slots in llComentPhoto are
 * shown and filled, hiding the rest. All image loading goes through Glide with the application
 * context.
 */
package com.cyrivio.myhome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.CommentListBean;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.OfficialReplyView;

import java.util.List;

public class CommentAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CommentListBean.Data, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * layoutResId must contain every id that convert looks up, and llComentPhoto must hold at
     * least four ImageView children, or the casts and getChildAt calls fail.
     */
    public CommentAdapter(int layoutResId, List<CommentListBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CommentListBean.Data item) {
        helper.setText(R.id.tvCommentUsername, item.getUser_name());
        helper.setText(R.id.tvCommentDetail, item.getComment());
        helper.setText(R.id.tvReply, item.getReply());
        // Using the application context ties these Glide loads to the app's lifetime rather than
        // to the hosting screen.
        com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                .load(item.getUser_image())
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(mContext.getApplicationContext())})
                .into((ImageView) helper.getView(R.id.ivCommentHead));
        LinearLayout photoLayout = (LinearLayout) helper.getView(R.id.llComentPhoto);
        OfficialReplyView replyView = (OfficialReplyView) helper.getView(R.id.replyView);
        // getComment_image must not be null; an empty list hides the whole photo row.
        if (item.getComment_image().size() == 0) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats both a null and an empty reply as no reply.
        if (TextUtils.isEmpty(item.getReply())) {
            replyView.setVisibility(View.GONE);
        } else replyView.setVisibility(View.VISIBLE);
        // The photo count picks the slots: with two images, slots 0 and 1 show images 0 and 1
        // while slots 2 and 3 are hidden. Because rows are recycled, each case from 1 to 4 sets
        // the visibility of all four slots.
        switch (item.getComment_image().size()) {
            case 0:
                photoLayout.setVisibility(View.GONE);
                break;
            case 1:
                photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(0))
                        .into(((ImageView) photoLayout.getChildAt(0)));
                photoLayout.getChildAt(1).setVisibility(View.GONE);
                photoLayout.getChildAt(2).setVisibility(View.GONE);
                photoLayout.getChildAt(3).setVisibility(View.GONE);
                break;
            case 2:
                photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(0))
                        .into(((ImageView) photoLayout.getChildAt(0)));
                photoLayout.getChildAt(1).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(1))
                        .into(((ImageView) photoLayout.getChildAt(1)));
                photoLayout.getChildAt(2).setVisibility(View.GONE);
                photoLayout.getChildAt(3).setVisibility(View.GONE);
                break;
            case 3:
                photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(0))
                        .into(((ImageView) photoLayout.getChildAt(0)));
                photoLayout.getChildAt(1).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(1))
                        .into(((ImageView) photoLayout.getChildAt(1)));
                photoLayout.getChildAt(2).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(2))
                        .into(((ImageView) photoLayout.getChildAt(2)));
                photoLayout.getChildAt(3).setVisibility(View.GONE);
                break;
            // All four slots are made visible first, then each receives the image at the same
            // index.
            case 4:
                photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
                photoLayout.getChildAt(1).setVisibility(View.VISIBLE);
                photoLayout.getChildAt(2).setVisibility(View.VISIBLE);
                photoLayout.getChildAt(3).setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(0))
                        .into(((ImageView) photoLayout.getChildAt(0)));
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(1))
                        .into(((ImageView) photoLayout.getChildAt(1)));
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(2))
                        .into(((ImageView) photoLayout.getChildAt(2)));
                com.bumptech.glide.Glide.with(mContext.getApplicationContext())
                        .load((String) item.getComment_image().get(3))
                        .into(((ImageView) photoLayout.getChildAt(3)));
                break;
            // More than four images matches no case, so no slot is changed or loaded here, though
            // the row itself stays visible.
            default:
                break;

        }
    }
}
