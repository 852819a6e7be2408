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

/**
 * Single-layout list of groups for content management.
 */
public class GroupContentManageAdapter
  extends BaseQuickAdapter<GroupInfoBean, BaseViewHolder>
{
  public GroupContentManageAdapter(List<GroupInfoBean> paramList)
  {
    super(R.layout.item_group_content_manage, paramList);
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupInfoBean paramGroupInfoBean)
  {
    TextView localTextView = (TextView)paramViewHolder.getView(R.id.tvItemGDName);
    localTextView.setText(paramGroupInfoBean.getGroupName());
    // The icon follows getiOfficial() as passed in.
    ContentStyleHelper.setGroupOfficialIcon(localTextView, paramGroupInfoBean.getiOfficial());
    // The avatar is loaded with image style 13 and a border argument of 2.
    GlideImageLoader.loadAvatarWithBorder(this.mContext, ImageUrlUtils.applyImageStyle(paramGroupInfoBean.getGroupAvatar(), 13), (ImageView)paramViewHolder.getView(R.id.ivItemGDAvatar), 2);
    // Both branches set tvItemGDTip, so a reused row never keeps another group's description.
    if (TextUtils.isEmpty(paramGroupInfoBean.getsGroupDesc()))
    {
      paramViewHolder.setGone(R.id.tvItemGDTip, false);
    }
    else
    {
      paramViewHolder.setGone(R.id.tvItemGDTip, true);
      paramViewHolder.setText(R.id.tvItemGDTip, paramGroupInfoBean.getsGroupDesc());
    }
    // btnItemGDOperate is the id that GroupContentManageChildClickListener checks in onItemChildClick.
    paramViewHolder.addOnClickListener(new int[] { R.id.btnItemGDOperate });
  }
}
