/*
 * Binds group members, with two row kinds: type 0 member rows and type 2 tab rows that show
 * getUserName as a header. A member row shows the role badge, the avatar at image style 11, a
 * badge from brand level and user type, the name and the signature. It registers clicks on the
 * avatar and, only for members that can be operated on, on the operation button.
 */
package com.cyrivio.myhome.group.adapter;

import android.view.Gravity;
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

public class GroupMemberAdapter
  extends BaseMultiItemQuickAdapter<GroupUserBean, BaseViewHolder>
{
  public GroupMemberAdapter(List<GroupUserBean> data)
  {
    super(data);
    addItemType(0, R.layout.item_group_member);
    addItemType(2, R.layout.item_group_tab);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupUserBean item)
  {
    int itemType = item.getItemType();
    if (itemType == 0)
    {
      ContentStyleHelper.setGroupRoleBadge((TextView)helper.getView(R.id.tvMemberRole), item.getUserRole());
      GlideImageLoader.loadImageWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(item.getAvatar(), 11), (ImageView)helper.getView(R.id.ivMemberAvatar));
      ContentStyleHelper.setContentIconPlaceholder((ImageView)helper.getView(R.id.ivMemberBadge), item.getBrandLevel(), item.getUserType());
      View nameContainer = helper.getView(R.id.layoutNameContainer);
      helper.setText(R.id.tvMemberName, item.getUserName());
      TextView signView = helper.getView(R.id.tvMemberSign);
      // The cast requires the name container's parent to be a FrameLayout; any other parent throws
      // ClassCastException.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)nameContainer.getLayoutParams();
      // With a signature the name block sits at the top; without one it is centred.
      if (ValidationUtils.isNotNullOrPlaceholder(item.getUserSign()))
      {
        signView.setText(item.getUserSign());
        layoutParams.gravity = Gravity.TOP;
      }
      else
      {
        // Clearing the text stops a recycled row from showing an earlier member's signature.
        signView.setText("");
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
      }
      // The params are set back on the view so the new gravity takes effect.
      nameContainer.setLayoutParams(layoutParams);
      helper.addOnClickListener(new int[] { R.id.ivMemberAvatar });
      // When the member cannot be operated on, the button is hidden and its click is not
      // registered for this bind.
      if (item.isCanOperate())
      {
        helper.setGone(R.id.btnMemberOperation, true);
        helper.addOnClickListener(new int[] { R.id.btnMemberOperation });
      }
      else
      {
        helper.setGone(R.id.btnMemberOperation, false);
      }
    }
    else if (itemType == 2)
    {
      helper.setText(R.id.tvGroupTab, item.getUserName());
    }
  }
}
