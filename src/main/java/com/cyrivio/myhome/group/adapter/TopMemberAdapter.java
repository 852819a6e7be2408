/*
 * Binds the strip of top group members, which has two row kinds: type 0 member tiles and type 1
 * more tiles. Both kinds size their avatar view as an itemWidth square, computed from the screen
 * width on the first bind. Member tiles also show the role badge, the avatar at image style 13,
 * the badge icon and the name.
 */
package com.cyrivio.myhome.group.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.List;

public class TopMemberAdapter
  extends BaseMultiItemQuickAdapter<GroupUserBean, BaseViewHolder>
{
  /**
   * Tile width in pixels, where 0 means it has not been computed yet; once set it is reused for
   * every later bind.
   */
  private int itemWidth;
  
  public TopMemberAdapter(List<GroupUserBean> data)
  {
    super(data);
    addItemType(0, R.layout.item_group_top_member);
    addItemType(1, R.layout.item_group_top_more);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupUserBean item)
  {
    int itemType = item.getItemType();
    // Five avatars share the screen width left after 104dp of spacing
    if (this.itemWidth == 0) {
      // Example: on a 1080px-wide screen at density 3, 104dp is 312px, and (1080 - 312) / 5 = 768
      // / 5 = 153 after integer division.
      this.itemWidth = ((DensityUtil.getScreenWidth(this.mContext) - DensityUtil.dpToPx(this.mContext, 104.0F)) / 5);
    }
    if (itemType == 0)
    {
      ImageView avatarView = helper.getView(R.id.ivMemberAvatar);
      // The cast requires the avatar's parent to be a RelativeLayout.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)avatarView.getLayoutParams();
      layoutParams.width = this.itemWidth;
      layoutParams.height = this.itemWidth;
      avatarView.setLayoutParams(layoutParams);
      ContentStyleHelper.setGroupRoleBadge((TextView)helper.getView(R.id.tvMemberRole), item.getUserRole());
      GlideImageLoader.loadImageWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(item.getAvatar(), 13), avatarView);
      ContentStyleHelper.clearContentIcon((ImageView)helper.getView(R.id.ivMemberBadge), item.getBrandLevel(), item.getUserType());
      helper.setText(R.id.tvMemberName, item.getUserName());
    }
    else if (itemType == 1)
    {
      // The more tile is sized the same way so it lines up with the avatars; nothing else is bound
      // on it.
      ImageView avatarView = helper.getView(R.id.ivMemberAvatar);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)avatarView.getLayoutParams();
      layoutParams.width = this.itemWidth;
      layoutParams.height = this.itemWidth;
      avatarView.setLayoutParams(layoutParams);
    }
  }
}
