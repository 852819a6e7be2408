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

/**
 * Top members strip with square avatars (type 0) and a "more" cell (type 1) of the same size.
 */
public class TopMemberAdapter
  extends BaseMultiItemQuickAdapter<GroupUserBean, BaseViewHolder>
{
  private int itemWidth;
  
  public TopMemberAdapter(List<GroupUserBean> paramList)
  {
    super(paramList);
    addItemType(0, R.layout.item_group_top_member);
    addItemType(1, R.layout.item_group_top_more);
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupUserBean paramGroupUserBean)
  {
    int itemType = paramGroupUserBean.getItemType();
    // Five avatars share the screen width left after 104dp of spacing
    if (this.itemWidth == 0) {
      this.itemWidth = ((DensityUtil.getScreenWidth(this.mContext) - DensityUtil.dpToPx(this.mContext, 104.0F)) / 5);
    }
    if (itemType == 0)
    {
      ImageView localImageView = (ImageView)paramViewHolder.getView(R.id.ivMemberAvatar);
      // The cast requires the avatar's parent to be a RelativeLayout.
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localImageView.getLayoutParams();
      localLayoutParams.width = this.itemWidth;
      localLayoutParams.height = this.itemWidth;
      localImageView.setLayoutParams(localLayoutParams);
      ContentStyleHelper.setGroupRoleBadge((TextView)paramViewHolder.getView(R.id.tvMemberRole), paramGroupUserBean.getUserRole());
      GlideImageLoader.loadImageWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(paramGroupUserBean.getAvatar(), 13), localImageView);
      // The avatar uses image style 13, and the badge goes through clearContentIcon rather than
      // setContentIconPlaceholder.
      ContentStyleHelper.clearContentIcon((ImageView)paramViewHolder.getView(R.id.ivMemberBadge), paramGroupUserBean.getBrandLevel(), paramGroupUserBean.getUserType());
      paramViewHolder.setText(R.id.tvMemberName, paramGroupUserBean.getUserName());
    }
    else if (itemType == 1)
    {
      ImageView localImageView = (ImageView)paramViewHolder.getView(R.id.ivMemberAvatar);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localImageView.getLayoutParams();
      // The "more" cell gets the same square size so it lines up with the avatars.
      localLayoutParams.width = this.itemWidth;
      localLayoutParams.height = this.itemWidth;
      localImageView.setLayoutParams(localLayoutParams);
    }
  }
}
