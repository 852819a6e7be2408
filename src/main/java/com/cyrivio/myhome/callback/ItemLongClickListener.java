package com.cyrivio.myhome.callback;

import android.view.View;

/**
 * Description : View长按点击监听
 */

public interface ItemLongClickListener {
    // 仅用于RecyclerView的所有点击事件
    void onItemLongClick(View view, int position);
}
