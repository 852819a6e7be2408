/*
 * Callback for a click on a list item, giving the clicked view and its position.
 */
package com.cyrivio.myhome.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View item, int position);
}
