package com.cyrivio.myhome.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.ViewTextUtils;

import java.util.List;

/**
 * Same row layout as GroupMainListAdapter, plus an unread badge in group_dot.
 */
public class GroupUnreadListAdapter
  extends BaseQuickAdapter<GroupItemBean, BaseViewHolder>
{
  public GroupUnreadListAdapter(List<GroupItemBean> paramList)
  {
    super(R.layout.item_group_main_list, paramList);
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupItemBean paramGroupItemBean)
  {
    TextView localTextView = (TextView)paramViewHolder.getView(R.id.group_name);
    localTextView.setText(paramGroupItemBean.getSGroupName());
    // The official icon is shown only when getIOfficial() is exactly 1. A null value throws on
    // unboxing.
    ContentStyleHelper.setOfficialGroupIcon(localTextView, paramGroupItemBean.getIOfficial().intValue() == 1);
    GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(paramGroupItemBean.getSGroupAvatar(), 13), (ImageView)paramViewHolder.getView(R.id.group_vartar), 2);
    if (TextUtils.isEmpty(paramGroupItemBean.getSShowContent()))
    {
      paramViewHolder.setGone(R.id.group_detail_text, false);
    }
    else
    {
      paramViewHolder.setGone(R.id.group_detail_text, true);
      paramViewHolder.setText(R.id.group_detail_text, paramGroupItemBean.getSShowContent());
    }
    // getIUnReadNum() must be non-null. The count is passed to setBadgeCount as is.
    ViewTextUtils.setBadgeCount((TextView)paramViewHolder.getView(R.id.group_dot), paramGroupItemBean.getIUnReadNum().intValue());
  }
}
