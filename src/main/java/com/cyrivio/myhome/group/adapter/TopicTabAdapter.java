package com.cyrivio.myhome.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;

/**
 * Topic chips. The close button shows only when the constructor flag is true.
 */
public class TopicTabAdapter
  extends BaseQuickAdapter<GroupTopicMatchBean, BaseViewHolder>
{
  /**
   * Defaults to false, so the one-argument constructor never shows the close button.
   */
  private boolean showClose = false;
  
  public TopicTabAdapter(ArrayList<GroupTopicMatchBean> paramArrayList)
  {
    super(R.layout.item_group_topic_tab, paramArrayList);
  }
  
  public TopicTabAdapter(ArrayList<GroupTopicMatchBean> paramArrayList, boolean paramBoolean)
  {
    super(R.layout.item_group_topic_tab, paramArrayList);
    this.showClose = paramBoolean;
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupTopicMatchBean paramGroupTopicMatchBean)
  {
    paramViewHolder.setText(R.id.tvItemGroupTopicTab, paramGroupTopicMatchBean.getTopicContent());
    if (this.showClose) {
      paramViewHolder.setGone(R.id.btnItemGroupTopicClose, true);
    } else {
      paramViewHolder.setGone(R.id.btnItemGroupTopicClose, false);
    }
    // The close id is registered even while the button is off.
    paramViewHolder.addOnClickListener(new int[] { R.id.btnItemGroupTopicClose });
  }
}
