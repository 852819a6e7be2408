/*
 * Shows a list of choices as a popup anchored to the bottom of the activity's root content view.
 * The sheet layout is inflated and handed to CustomPopupWindow.Builder. The cancel button and row
 * clicks are wired inside the view-created callback, which build() runs before showAtLocation, so
 * the list already holds its items when it appears. A row click closes the popup and then reports
 * the chosen bean and its position to the caller.
 */
package com.cyrivio.myhome.view.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.ActionSheetBean;

import java.util.ArrayList;

public class ActionSheetPopupHelper {
    /**
     * The items list is passed straight to the sheet's list. The listener may be null.
     */
    public static void show(Activity activity, final ArrayList<ActionSheetBean> items, final OnActionSheetClickListener listener) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.item_action_sheets_dialog, null);
        new CustomPopupWindow.Builder(activity)
                .setContentView(contentView)
                .setAlpha(0.5f)
                .setFocusable(true)
                .setAnimationStyle(R.style.popup_window_anim)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnViewCreatedListener(new OnPopupViewListener() {
                    @Override
                    public void onViewCreated(View view, int layoutResId, final CustomPopupWindow popup) {
                        view.findViewById(R.id.btnPreviewCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                        // Looked up on contentView, which is the same view the callback receives
                        // as view, because the builder was given contentView directly.
                        final ActionSheetsRecyclerView recyclerView = (ActionSheetsRecyclerView) contentView.findViewById(R.id.recyclerView);
                        recyclerView.setItems(items);
                        // With no listener, no item click handler is installed, so rows do nothing
                        // and only cancel or an outside tap closes the sheet.
                        if (null != listener) {
                            ((BaseQuickAdapter) recyclerView.getAdapter()).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter hadapter, View view, int position) {
                                    ActionSheetBean itemValue = (ActionSheetBean) hadapter.getItem(position);
                                    // A type 1 row keeps the popup open and never reaches the
                                    // listener, so those entries cannot be selected.
                                    if (itemValue.getType() != 1) {
                                        // The popup is dismissed first, so the listener runs after
                                        // the window is gone and the activity's alpha has been
                                        // restored.
                                        popup.dismiss();
                                        listener.onActionSheetClick(itemValue, position);
                                    }
                                }
                            });
                        }
                    }
                })
                .build()
                .showAtLocation((View) activity.findViewById(android.R.id.content),
                        Gravity.BOTTOM, 0, 0);
    }
}
