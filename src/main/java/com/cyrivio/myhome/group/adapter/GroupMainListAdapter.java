/*
 * Binds GroupItemBean items to the item_group_main_list row. Each row shows the group name with an
 * official icon chosen from getIOfficial, and the avatar through Glide at image style 13 with a
 * border of 2. The show-content line appears only when it has text.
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

import java.util.List;

public class GroupMainListAdapter
  extends BaseQuickAdapter<GroupItemBean, BaseViewHolder>
{
  public GroupMainListAdapter(List<GroupItemBean> data)
  {
    super(R.layout.item_group_main_list, data);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupItemBean item)
  {
    TextView nameView = helper.getView(R.id.group_name);
    nameView.setText(item.getSGroupName());
    // getIOfficial returns a boxed Integer, and intValue unboxes it, so a null value throws
    // NullPointerException during binding.
    ContentStyleHelper.setGroupOfficialIcon(nameView, item.getIOfficial().intValue());
    GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(item.getSGroupAvatar(), 13), (ImageView)helper.getView(R.id.group_vartar), 2);
    // Both branches set visibility, so a recycled row never keeps another group's content line.
    if (TextUtils.isEmpty(item.getSShowContent()))
    {
      helper.setGone(R.id.group_detail_text, false);
    }
    else
    {
      helper.setGone(R.id.group_detail_text, true);
      helper.setText(R.id.group_detail_text, item.getSShowContent());
    }
  }
}
