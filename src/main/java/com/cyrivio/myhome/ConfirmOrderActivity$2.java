/*
 * Handles taps on child views of the confirm-order list by view id. The invoice cell only shows a
 * not-yet-open toast. The contact-info cell opens AddressSelectActivity for a result. The integral
 * switch flips the activity's useIntegral flag, swaps the switch icon and passes the new value to
 * setIntegralUsed. Other ids are ignored.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

class ConfirmOrderActivity$2 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
        final ConfirmOrderActivity activity;

        ConfirmOrderActivity$2(ConfirmOrderActivity ConfirmOrderActivity) {
            activity = ConfirmOrderActivity;
        }

        @Override
        public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
            if (view.getId() == R.id.flInvoice) {
                activity.showToast("暂未开放发票功能");
            } else if (view.getId() == R.id.flContactsInfo) {
                Intent localIntent = new Intent(activity, AddressSelectActivity.class);
                // A result from AddressSelectActivity comes back to this activity tagged with
                // request code 40002.
                activity.startActivityForResult(localIntent, 40002);
            } else if (view.getId() == R.id.ivUseIntegral) {
                // The switch icon is fetched from the row at adapter position i so that its
                // drawable can be changed in place.
                ImageView localImageView = (ImageView) baseQuickAdapter.getViewByPosition(i, R.id.ivUseIntegral);
                // Each tap inverts the flag: true becomes false with icon_close, false becomes
                // true with icon_open, and setIntegralUsed always receives the new value.
                if (activity.useIntegral) {
                    activity.useIntegral = false;
                    localImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_close));
                    activity.setIntegralUsed(activity.useIntegral);
                } else {
                    activity.useIntegral = true;
                    activity.setIntegralUsed(activity.useIntegral);
                    localImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_open));
                }
            }
        }
    }
