/*
 * Binds the unread group list. It uses the same row layout and fields as the main group list, and
 * adds an unread badge filled from getIUnReadNum through ViewTextUtils.setBadgeCount. The official
 * icon comes from setOfficialGroupIcon, with a flag that is true only when getIOfficial equals 1.
 */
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

public class GroupUnreadListAdapter
  extends BaseQuickAdapter<GroupItemBean, BaseViewHolder>
{
  public GroupUnreadListAdapter(List<GroupItemBean> data)
  {
    super(R.layout.item_group_main_list, data);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupItemBean item)
  {
    TextView nameView = helper.getView(R.id.group_name);
    nameView.setText(item.getSGroupName());
    // Only the value 1 counts as official here; for example, 2 gives false.
    ContentStyleHelper.setOfficialGroupIcon(nameView, item.getIOfficial().intValue() == 1);
    GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(item.getSGroupAvatar(), 13), (ImageView)helper.getView(R.id.group_vartar), 2);
    // Both branches set visibility, so recycled rows don't carry over content text.
    if (TextUtils.isEmpty(item.getSShowContent()))
    {
      helper.setGone(R.id.group_detail_text, false);
    }
    else
    {
      helper.setGone(R.id.group_detail_text, true);
      helper.setText(R.id.group_detail_text, item.getSShowContent());
    }
    // getIUnReadNum is unboxed with intValue, so a null count throws NullPointerException during
    // binding.
    ViewTextUtils.setBadgeCount((TextView)helper.getView(R.id.group_dot), item.getIUnReadNum().intValue());
  }
}
