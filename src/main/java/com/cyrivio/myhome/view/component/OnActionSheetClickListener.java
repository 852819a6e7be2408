/*
 * Callback receiving the chosen action-sheet item and its list position.
 */
package com.cyrivio.myhome.view.component;

import com.cyrivio.myhome.bean.ActionSheetBean;

public interface OnActionSheetClickListener {

    void onActionSheetClick(ActionSheetBean actionSheetBean, int position);
}
