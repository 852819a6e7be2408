/*
 * Binds GroupInfoBean items to the item_group_content_manage row. Each row shows the group name
 * with the official icon chosen from getiOfficial, and the avatar loaded through Glide with image
 * style 13 and a border argument of 2. The description line appears only when there is one. The
 * operate button is registered so that BaseQuickAdapter reports its taps to the item-child click
 * listener.
 */
package com.cyrivio.myhome.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.List;

public class GroupContentManageAdapter
  extends BaseQuickAdapter<GroupInfoBean, BaseViewHolder>
{
  public GroupContentManageAdapter(List<GroupInfoBean> data)
  {
    super(R.layout.item_group_content_manage, data);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupInfoBean item)
  {
    TextView nameView = helper.getView(R.id.tvItemGDName);
    nameView.setText(item.getGroupName());
    ContentStyleHelper.setGroupOfficialIcon(nameView, item.getiOfficial());
    GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(item.getGroupAvatar(), 13), (ImageView)helper.getView(R.id.ivItemGDAvatar), 2);
    // Both branches set the visibility because rows are recycled; without the hide, a description
    // left from an earlier group could show on a group that has none.
    if (TextUtils.isEmpty(item.getsGroupDesc()))
    {
      helper.setGone(R.id.tvItemGDTip, false);
    }
    else
    {
      helper.setGone(R.id.tvItemGDTip, true);
      helper.setText(R.id.tvItemGDTip, item.getsGroupDesc());
    }
    // btnItemGDOperate is the id that GroupContentManageChildClickListener checks in onItemChildClick.
    helper.addOnClickListener(new int[] { R.id.btnItemGDOperate });
  }
}
