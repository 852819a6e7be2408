/*
 * Binds topic entries to list rows through BaseQuickAdapter, writing each topic's text into the
 * row's single text view.
 */
package com.quariza.view.component;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;

import java.util.ArrayList;

/**
 * @description：话题标签
 */
public class TopicTagAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GroupTopicMatchBean, com.chad.library.adapter.base.BaseViewHolder> {

    public TopicTagAdapter(ArrayList<GroupTopicMatchBean> data) {
        super(R.layout.text_topic_tags, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder holder, GroupTopicMatchBean item) {
        holder.setText(R.id.tvTab,item.getTopicContent());
    }
}
