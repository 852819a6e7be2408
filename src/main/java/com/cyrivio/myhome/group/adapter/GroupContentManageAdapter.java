package com.cyrivio.myhome.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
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
  extends b_2<GroupInfoBean, c_2>
{
  public GroupContentManageAdapter(List<GroupInfoBean> paramList)
  {
    super(R.layout.item_group_content_manage, paramList);
  }
  
  @Override
  protected void a(c_2 paramViewHolder, GroupInfoBean paramGroupInfoBean)
  {
    TextView localTextView = (TextView)paramViewHolder.a(R.id.tvItemGDName);
    localTextView.setText(paramGroupInfoBean.getGroupName());
    // The icon follows getiOfficial() as passed in.
    ContentStyleHelper.setGroupOfficialIcon(localTextView, paramGroupInfoBean.getiOfficial());
    // The avatar is loaded with image style 13 and a border argument of 2.
    GlideImageLoader.loadAvatarWithBorder(this.b_5, ImageUrlUtils.applyImageStyle(paramGroupInfoBean.getGroupAvatar(), 13), (ImageView)paramViewHolder.a(R.id.ivItemGDAvatar), 2);
    // Both branches set tvItemGDTip, so a reused row never keeps another group's description.
    if (TextUtils.isEmpty(paramGroupInfoBean.getsGroupDesc()))
    {
      paramViewHolder.a(R.id.tvItemGDTip, false);
    }
    else
    {
      paramViewHolder.a(R.id.tvItemGDTip, true);
      paramViewHolder.a(R.id.tvItemGDTip, paramGroupInfoBean.getsGroupDesc());
    }
    // btnItemGDOperate is the id that GroupContentManageActivity$1 checks in onItemChildClick.
    paramViewHolder.a(new int[] { R.id.btnItemGDOperate });
  }
}
