/*
 * Supplies per-row divider styles for the topic list by asking the activity's topicAdapter for
 * each position's view type and the total item count.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class TopicDetailsActivity$4 extends DividerDecoration {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$4(TopicDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public DividerDecoration.DividerInfo getItemDecoration(int position) {

        DividerDecoration.DividerStyle style = new DividerDecoration.DividerStyle();
        style.size = DensityUtil.dpToPx(this$0, 10.0f);
        style.color = Color.parseColor("#f5f5f5");

        // View types 0 and 1 keep the 10dp light-grey gap, and every other type gets a 0.5dp
        // hairline. For example, a type-0 row at position 4 of 5 items is the last row, so it gets
        // a 25dp white gap.
        if (1 == this$0.topicAdapter.getItemViewType(position)
                || this$0.topicAdapter.getItemViewType(position) == 0) {

            if (position == this$0.topicAdapter.getItemCount() - 1) {
                style.size = DensityUtil.dpToPx(this$0, 25.0f);
                style.color = Color.parseColor("#ffffff");
            }
        } else {
            style.size = DensityUtil.dpToPx(this$0, 0.5f);
            style.color = Color.parseColor("#f1f1f1");
        }
        return style;
    }
}
