package com.cyrivio.myhome.group.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.List;

/**
 * Member list with member rows (type 0) and tab labels (type 2). Any other type is left unbound.
 */
public class GroupMemberAdapter
  extends BaseMultiItemQuickAdapter<GroupUserBean, BaseViewHolder>
{
  public GroupMemberAdapter(List<GroupUserBean> paramList)
  {
    super(paramList);
    addItemType(0, R.layout.item_group_member);
    addItemType(2, R.layout.item_group_tab);
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupUserBean paramGroupUserBean)
  {
    int itemType = paramGroupUserBean.getItemType();
    if (itemType == 0)
    {
      ContentStyleHelper.setGroupRoleBadge((TextView)paramViewHolder.getView(R.id.tvMemberRole), paramGroupUserBean.getUserRole());
      // The avatar uses image style 11 here, unlike the 13 used in the other lists.
      GlideImageLoader.loadImageWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(paramGroupUserBean.getAvatar(), 11), (ImageView)paramViewHolder.getView(R.id.ivMemberAvatar));
      ContentStyleHelper.setContentIconPlaceholder((ImageView)paramViewHolder.getView(R.id.ivMemberBadge), paramGroupUserBean.getBrandLevel(), paramGroupUserBean.getUserType());
      View localView = paramViewHolder.getView(R.id.layoutNameContainer);
      paramViewHolder.setText(R.id.tvMemberName, paramGroupUserBean.getUserName());
      TextView localTextView = (TextView)paramViewHolder.getView(R.id.tvMemberSign);
      // The cast requires layoutNameContainer's parent to be a FrameLayout.
      FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)localView.getLayoutParams();
      // With a signature the name block sits at the top (48 is Gravity.TOP); without one it is
      // centred (16 is Gravity.CENTER_VERTICAL).
      if (ValidationUtils.isNotNullOrPlaceholder(paramGroupUserBean.getUserSign()))
      {
        localTextView.setText(paramGroupUserBean.getUserSign());
        localLayoutParams.gravity = 48;
      }
      else
      {
        // The text is cleared so a reused row never shows the previous member's signature.
        localTextView.setText("");
        localLayoutParams.gravity = 16;
      }
      localView.setLayoutParams(localLayoutParams);
      paramViewHolder.addOnClickListener(new int[] { R.id.ivMemberAvatar });
      // The operation button is set and registered only for members that isCanOperate() allows.
      if (paramGroupUserBean.isCanOperate())
      {
        paramViewHolder.setGone(R.id.btnMemberOperation, true);
        paramViewHolder.addOnClickListener(new int[] { R.id.btnMemberOperation });
      }
      else
      {
        paramViewHolder.setGone(R.id.btnMemberOperation, false);
      }
    }
    else if (itemType == 2)
    {
      paramViewHolder.setText(R.id.tvGroupTab, paramGroupUserBean.getUserName());
    }
  }
}
