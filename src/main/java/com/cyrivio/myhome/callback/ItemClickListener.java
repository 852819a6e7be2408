/*
 * Callback reporting a list item click with an event name and tag.
 */
package com.cyrivio.myhome.callback;

import android.view.View;

public interface ItemClickListener {

    // 仅用于RecyclerView的所有点击事件
    void onItemClick(String event, int position, View view, String tag);
}
