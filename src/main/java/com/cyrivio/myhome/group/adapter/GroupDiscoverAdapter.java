/*
 * Binds the group discovery list, which has two row kinds: type 0 group rows and type 1 tab
 * headers that show getGroupName as their label. Group rows show the name, official icon, avatar
 * and optional description, and style the operate button from the membership fields. Taps on that
 * button are registered for the adapter's item-child click listener.
 */
package com.cyrivio.myhome.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

public class GroupDiscoverAdapter
  extends BaseMultiItemQuickAdapter<GroupInfoBean, BaseViewHolder>
{
  public GroupDiscoverAdapter(List<GroupInfoBean> data)
  {
    // Each item's getItemType selects one of the two layouts registered here.
    super(data);
    addItemType(0, R.layout.item_group_discover);
    addItemType(1, R.layout.item_group_discover_tab);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupInfoBean item)
  {
    if (item.getItemType() == 0)
    {
      TextView nameView = helper.getView(R.id.tvItemGDName);
      nameView.setText(item.getGroupName());
      ContentStyleHelper.setGroupOfficialIcon(nameView, item.getiOfficial());
      GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(item.getGroupAvatar(), 13), (ImageView)helper.getView(R.id.ivItemGDAvatar), 2);
      // Visibility is set in both branches so a recycled row does not keep a previous group's
      // description.
      if (TextUtils.isEmpty(item.getsGroupDesc()))
      {
        helper.setGone(R.id.tvItemGDTip, false);
      }
      else
      {
        helper.setGone(R.id.tvItemGDTip, true);
        helper.setText(R.id.tvItemGDTip, item.getsGroupDesc());
      }
      TextView operateView = helper.getView(R.id.btnItemGDOperate);
      // The checks run in order: enter state 1 shows 查看, enter state 2 shows 待验证, then participate
      // way 3 shows 仅邀请, and anything else shows 加入. For example, enter state 1 with way 3 still
      // shows 查看, because the enter state is checked first.
      int enterGroup = item.getiEnterGroup();
      if (enterGroup == 1)
      {
        operateView.setText("查看");
        operateView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
        ResourceHelper.setViewBackgroundRes(operateView, R.drawable.bg_radius_stroke_b1);
      }
      else if (enterGroup == 2)
      {
        operateView.setText("待验证");
        operateView.setTextColor(ResourceHelper.getColor(R.color.white));
        ResourceHelper.setViewBackgroundRes(operateView, R.drawable.bg_radius_solid_line_account);
      }
      else if (item.getiParticipateWay() == 3)
      {
        operateView.setText("仅邀请");
        operateView.setTextColor(ResourceHelper.getColor(R.color.white));
        ResourceHelper.setViewBackgroundRes(operateView, R.drawable.bg_radius_solid_line_account);
      }
      else
      {
        operateView.setText("加入");
        operateView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
        ResourceHelper.setViewBackgroundRes(operateView, R.drawable.bg_radius_solid_v1);
      }
      // Only group rows register this click; tab rows have no operate button.
      helper.addOnClickListener(new int[] { R.id.btnItemGDOperate });
    }
    else
    {
      // Tab rows reuse the group name field for their header text.
      helper.setText(R.id.tvItemGDTab, item.getGroupName());
    }
  }
}
