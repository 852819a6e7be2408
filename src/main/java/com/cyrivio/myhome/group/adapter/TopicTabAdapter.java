/*
 * Binds topic tags, each showing the topic text and a close button whose visibility is the same
 * for every row. The showClose flag is fixed at construction and defaults to false when the
 * one-argument constructor is used.
 */
package com.cyrivio.myhome.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;

public class TopicTabAdapter
  extends BaseQuickAdapter<GroupTopicMatchBean, BaseViewHolder>
{
  private boolean showClose = false;
  
  public TopicTabAdapter(ArrayList<GroupTopicMatchBean> data)
  {
    super(R.layout.item_group_topic_tab, data);
  }
  
  public TopicTabAdapter(ArrayList<GroupTopicMatchBean> data, boolean showClose)
  {
    super(R.layout.item_group_topic_tab, data);
    this.showClose = showClose;
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupTopicMatchBean item)
  {
    helper.setText(R.id.tvItemGroupTopicTab, item.getTopicContent());
    // Both branches set visibility because rows are recycled.
    if (this.showClose) {
      helper.setGone(R.id.btnItemGroupTopicClose, true);
    } else {
      helper.setGone(R.id.btnItemGroupTopicClose, false);
    }
    // The close button's click is registered on every bind, even when the button is hidden.
    helper.addOnClickListener(new int[] { R.id.btnItemGroupTopicClose });
  }
}
