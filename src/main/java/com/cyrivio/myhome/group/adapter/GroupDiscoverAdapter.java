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

/**
 * Mixed list of group rows (type 0) and tab labels (any other type). A tab label shows its
 * getGroupName() text.
 */
public class GroupDiscoverAdapter
  extends BaseMultiItemQuickAdapter<GroupInfoBean, BaseViewHolder>
{
  public GroupDiscoverAdapter(List<GroupInfoBean> paramList)
  {
    super(paramList);
    // Types 0 and 1 are paired here with their layouts. bind treats 0 as a group row and anything
    // else as a tab.
    addItemType(0, R.layout.item_group_discover);
    addItemType(1, R.layout.item_group_discover_tab);
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupInfoBean paramGroupInfoBean)
  {
    if (paramGroupInfoBean.getItemType() == 0)
    {
      TextView localTextView = (TextView)paramViewHolder.getView(R.id.tvItemGDName);
      localTextView.setText(paramGroupInfoBean.getGroupName());
      ContentStyleHelper.setGroupOfficialIcon(localTextView, paramGroupInfoBean.getiOfficial());
      GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(paramGroupInfoBean.getGroupAvatar(), 13), (ImageView)paramViewHolder.getView(R.id.ivItemGDAvatar), 2);
      if (TextUtils.isEmpty(paramGroupInfoBean.getsGroupDesc()))
      {
        paramViewHolder.setGone(R.id.tvItemGDTip, false);
      }
      else
      {
        paramViewHolder.setGone(R.id.tvItemGDTip, true);
        paramViewHolder.setText(R.id.tvItemGDTip, paramGroupInfoBean.getsGroupDesc());
      }
      TextView localOperateView = (TextView)paramViewHolder.getView(R.id.btnItemGDOperate);
      // The membership state is checked before the join rule, so an entered or pending group shows
      // its state even when the group is invite-only.
      int enterGroup = paramGroupInfoBean.getiEnterGroup();
      // Every branch sets text, colour and background together, so a reused row never mixes styles
      // from a previous group.
      if (enterGroup == 1)
      {
        localOperateView.setText("查看");
        localOperateView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
        ResourceHelper.setViewBackgroundRes(localOperateView, R.drawable.bg_radius_stroke_b1);
      }
      else if (enterGroup == 2)
      {
        localOperateView.setText("待验证");
        localOperateView.setTextColor(ResourceHelper.getColor(R.color.white));
        ResourceHelper.setViewBackgroundRes(localOperateView, R.drawable.bg_radius_solid_line_account);
      }
      else if (paramGroupInfoBean.getiParticipateWay() == 3)
      {
        localOperateView.setText("仅邀请");
        localOperateView.setTextColor(ResourceHelper.getColor(R.color.white));
        ResourceHelper.setViewBackgroundRes(localOperateView, R.drawable.bg_radius_solid_line_account);
      }
      else
      {
        localOperateView.setText("加入");
        localOperateView.setTextColor(ResourceHelper.getColor(R.color.color_b1));
        ResourceHelper.setViewBackgroundRes(localOperateView, R.drawable.bg_radius_solid_v1);
      }
      // The operate button id is registered for every group row, whatever label it shows.
      paramViewHolder.addOnClickListener(new int[] { R.id.btnItemGDOperate });
    }
    else
    {
      paramViewHolder.setText(R.id.tvItemGDTab, paramGroupInfoBean.getGroupName());
    }
  }
}
