package com.cyrivio.myhome.group.adapter;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;

/**
 * Topic chips. The close button shows only when the constructor flag is true.
 */
public class TopicTabAdapter
  extends b_2<GroupTopicMatchBean, c_2>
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
  protected void a(c_2 paramViewHolder, GroupTopicMatchBean paramGroupTopicMatchBean)
  {
    paramViewHolder.a(R.id.tvItemGroupTopicTab, paramGroupTopicMatchBean.getTopicContent());
    if (this.showClose) {
      paramViewHolder.a(R.id.btnItemGroupTopicClose, true);
    } else {
      paramViewHolder.a(R.id.btnItemGroupTopicClose, false);
    }
    // The close id is registered even while the button is off.
    paramViewHolder.a(new int[] { R.id.btnItemGroupTopicClose });
  }
}
