package com.cyrivio.myhome.group.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a.a.a_2;
import com.b.a.a.a.c_2;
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
  extends a_2<GroupUserBean, c_2>
{
  private int itemWidth;
  
  public TopMemberAdapter(List<GroupUserBean> paramList)
  {
    super(paramList);
    a(0, R.layout.item_group_top_member);
    a(1, R.layout.item_group_top_more);
  }
  
  @Override
  protected void a(c_2 paramViewHolder, GroupUserBean paramGroupUserBean)
  {
    int itemType = paramGroupUserBean.getItemType();
    // Five avatars share the screen width left after 104dp of spacing
    if (this.itemWidth == 0) {
      this.itemWidth = ((DensityUtil.getScreenWidth(this.b_5) - DensityUtil.dpToPx(this.b_5, 104.0F)) / 5);
    }
    if (itemType == 0)
    {
      ImageView localImageView = (ImageView)paramViewHolder.a(R.id.ivMemberAvatar);
      // The cast requires the avatar's parent to be a RelativeLayout.
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localImageView.getLayoutParams();
      localLayoutParams.width = this.itemWidth;
      localLayoutParams.height = this.itemWidth;
      localImageView.setLayoutParams(localLayoutParams);
      ContentStyleHelper.setGroupRoleBadge((TextView)paramViewHolder.a(R.id.tvMemberRole), paramGroupUserBean.getUserRole());
      GlideImageLoader.loadImageWithBorder(this.b_5, ImageUrlUtils.applyImageStyle(paramGroupUserBean.getAvatar(), 13), localImageView);
      // The avatar uses image style 13, and the badge goes through clearContentIcon rather than
      // setContentIconPlaceholder.
      ContentStyleHelper.clearContentIcon((ImageView)paramViewHolder.a(R.id.ivMemberBadge), paramGroupUserBean.getBrandLevel(), paramGroupUserBean.getUserType());
      paramViewHolder.a(R.id.tvMemberName, paramGroupUserBean.getUserName());
    }
    else if (itemType == 1)
    {
      ImageView localImageView = (ImageView)paramViewHolder.a(R.id.ivMemberAvatar);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localImageView.getLayoutParams();
      // The "more" cell gets the same square size so it lines up with the avatars.
      localLayoutParams.width = this.itemWidth;
      localLayoutParams.height = this.itemWidth;
      localImageView.setLayoutParams(localLayoutParams);
    }
  }
}
