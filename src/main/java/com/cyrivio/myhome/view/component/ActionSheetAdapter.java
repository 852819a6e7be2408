/*
 * Binds each ActionSheetBean to one row of the item_action_sheets_title layout. It picks the
 * title's color and text size from the bean's type code, then sets the title text.
 */
package com.cyrivio.myhome.view.component;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ActionSheetBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

class ActionSheetAdapter extends BaseQuickAdapter<ActionSheetBean, BaseViewHolder> {
    public ActionSheetAdapter(ArrayList<ActionSheetBean> items) {
        super(R.layout.item_action_sheets_title, items);
    }


    @Override
    public void convert(BaseViewHolder viewHolder, ActionSheetBean append) {
        TextView tv_title = (TextView) viewHolder.getView(R.id.action_item_title);
        // Types 1 and 2 keep the 20sp size but get different colors, and type 3 shrinks to 13sp.
        // Any other value, such as 0, falls to the default color at 20sp.
        switch (append.getType()) {
            case 1:
                tv_title.setTextColor(ResourceHelper.getColor(R.color.color_b5));
                tv_title.setTextSize(20.0f);
                break;
            case 2:
                tv_title.setTextColor(ResourceHelper.getColor(R.color.color_c1));
                tv_title.setTextSize(20.0f);
                break;
            case 3:
                tv_title.setTextColor(ResourceHelper.getColor(R.color.color_b3));
                tv_title.setTextSize(13.0f);
                break;
            default:
                tv_title.setTextColor(ResourceHelper.getColor(R.color.color_b2));
                tv_title.setTextSize(20.0f);
                break;
        }
        tv_title.setText(append.getTitle());
    }
}
