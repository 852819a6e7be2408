/*
 * Binds topic suggestions. Each row formats the topic text into the text_group_topic string, and
 * sets a second line chosen by the item's type.
 */
package com.cyrivio.myhome.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class TopicMatchAdapter
  extends BaseQuickAdapter<GroupTopicMatchBean, BaseViewHolder>
{
  public TopicMatchAdapter(ArrayList<GroupTopicMatchBean> data)
  {
    super(R.layout.item_group_topic_match, data);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupTopicMatchBean item)
  {
    helper.setText(R.id.tvItemTopic, String.format(ResourceHelper.getString(R.string.text_group_topic), item.getTopicContent()));
    // Only types 1 and 0 show a count text; any other type clears it.
    if (item.getType() == 1) {
      // This overload takes a string resource id rather than text.
      helper.setText(R.id.tvItemCount, R.string.text_create_topic);
    } else if (item.getType() == 0) {
      // The count string is inserted into the text_dynamic_count format.
      helper.setText(R.id.tvItemCount, String.format(ResourceHelper.getString(R.string.text_dynamic_count), item.getCountStr()));
    } else {
      helper.setText(R.id.tvItemCount, "");
    }
  }
}
