/*
 * Binds a comment row with the user name, comment text, official reply and a circle-cropped
 * avatar, plus up to four comment photos. The photos go in a LinearLayout whose first four
 * children must be ImageViews. The avatar and photos load through Glide with the application
 * context. The photo strip is hidden when there are no images and the reply view when the reply is
 * empty, and each is shown otherwise, before every image slot is set.
 */
package com.cyrivio.myhome.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.CommentListBean;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.OfficialReplyView;

import java.util.List;

public class CommentListAdapter
  extends BaseQuickAdapter<CommentListBean.Data, BaseViewHolder>
{
  public CommentListAdapter(int layoutResId, List<CommentListBean.Data> list)
  {
    super(layoutResId, list);
  }
  
  @Override
  protected void convert(BaseViewHolder holder, CommentListBean.Data data)
  {
    holder.setText(R.id.tvCommentUsername, data.getUser_name());
    holder.setText(R.id.tvCommentDetail, data.getComment());
    holder.setText(R.id.tvReply, data.getReply());
    // With the application context, these Glide loads follow the application's lifecycle rather
    // than the screen's.
    Glide.with(this.mContext.getApplicationContext()).load(data.getUser_image()).transform(new BitmapTransformation[] { new CircleCropTransform(this.mContext.getApplicationContext()) }).into((ImageView)holder.getView(R.id.ivCommentHead));
    // The views are cast to LinearLayout and OfficialReplyView, so the row layout must use those
    // types for these ids, or binding throws ClassCastException.
    LinearLayout photoLayout = (LinearLayout)holder.getView(R.id.llComentPhoto);
    OfficialReplyView replyView = (OfficialReplyView)holder.getView(R.id.replyView);
    // A null image list throws here; an empty list hides the strip both here and again in the
    // switch below.
    if (data.getComment_image().size() == 0) {
      photoLayout.setVisibility(View.GONE);
    } else {
      photoLayout.setVisibility(View.VISIBLE);
    }
    // TextUtils.isEmpty treats a null reply the same as an empty one, so either case hides the
    // reply view.
    if (TextUtils.isEmpty(data.getReply())) {
      replyView.setVisibility(View.GONE);
    } else {
      replyView.setVisibility(View.VISIBLE);
    }
    // Each case sets all four children because rows are recycled. With more than four images the
    // default branch runs and shows the first four.
    switch (data.getComment_image().size())
    {
    case 0: 
      photoLayout.setVisibility(View.GONE);
      break;
    case 1: 
      // Slot 0 shows the single image and slots 1 to 3 are hidden, since a recycled row may have
      // shown more images.
      photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(0)).into((ImageView)photoLayout.getChildAt(0));
      photoLayout.getChildAt(1).setVisibility(View.GONE);
      photoLayout.getChildAt(2).setVisibility(View.GONE);
      photoLayout.getChildAt(3).setVisibility(View.GONE);
      break;
    case 2:
      photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(0)).into((ImageView)photoLayout.getChildAt(0));
      photoLayout.getChildAt(1).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(1)).into((ImageView)photoLayout.getChildAt(1));
      photoLayout.getChildAt(2).setVisibility(View.GONE);
      photoLayout.getChildAt(3).setVisibility(View.GONE);
      break;
    case 3:
      photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(0)).into((ImageView)photoLayout.getChildAt(0));
      photoLayout.getChildAt(1).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(1)).into((ImageView)photoLayout.getChildAt(1));
      photoLayout.getChildAt(2).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(2)).into((ImageView)photoLayout.getChildAt(2));
      photoLayout.getChildAt(3).setVisibility(View.GONE);
      break;
    // All four slots are made visible before loading, which gives the same end state as the
    // default branch.
    case 4:
      photoLayout.getChildAt(0).setVisibility(View.VISIBLE);
      photoLayout.getChildAt(1).setVisibility(View.VISIBLE);
      photoLayout.getChildAt(2).setVisibility(View.VISIBLE);
      photoLayout.getChildAt(3).setVisibility(View.VISIBLE);
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(0)).into((ImageView)photoLayout.getChildAt(0));
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(1)).into((ImageView)photoLayout.getChildAt(1));
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(2)).into((ImageView)photoLayout.getChildAt(2));
      Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(3)).into((ImageView)photoLayout.getChildAt(3));
      break;
    default:
      for (int i = 0; i < 4; i++) {
        photoLayout.getChildAt(i).setVisibility(View.VISIBLE);
        Glide.with(this.mContext.getApplicationContext()).load((String)data.getComment_image().get(i)).into((ImageView)photoLayout.getChildAt(i));
      }
      break;
    }
  }
}
