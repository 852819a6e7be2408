package com.quariza.view.component;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;

/**
 * @description：话题标签
 */
public class TopicTagAdapter extends com.b.a.a.a.b_2<GroupTopicMatchBean, com.b.a.a.a.c_2> {

    public TopicTagAdapter(ArrayList<GroupTopicMatchBean> data) {
        super(R.layout.text_topic_tags, data);
    }

    @Override
    public void a(com.b.a.a.a.c_2 holder, GroupTopicMatchBean item) {
        // Each tag row shows only the topic content; no other field of the bean is read.
        holder.a(R.id.tvTab,item.getTopicContent());
    }
}
