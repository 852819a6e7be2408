/*
 * Confirms an unfollow from the dialog: it shows the spinner and sends the id of the row at
 * selectedPosition to followPresenter.unfollow.
 */
package com.cyrivio.myhome.event;

import android.content.DialogInterface;

class EnrollListUnfollowDialogListener implements DialogInterface.OnClickListener {
    final EnrollListItemChildClickListener parent;

    EnrollListUnfollowDialogListener(EnrollListItemChildClickListener listener) {
        this.parent=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row is read when the button is pressed, not when the listener was made, and the
        // button index is ignored.
        parent.activity.refreshLayout.setRefreshing(true);
        parent.activity.followPresenter.unfollow("" + parent.activity.adapter.getItem(parent.activity.selectedPosition).getId());
    }
}
