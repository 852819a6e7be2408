/*
 * On Android 6.0 (API 23) and later, swaps any requested theme for the white-status-bar theme and
 * darkens the status bar icons once content is set.
 */
package com.cyrivio.myhome.base;

import android.os.Build;
import android.view.View;

import com.cyrivio.myhome.R;

public class Api23WhiteStatusBarActivity extends BaseActivity {

    @Override
    public void setTheme(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTheme(R.style.Api23WhiteStatusBarTheme);
        } else {
            super.setTheme(resid);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets the whole flag value, so any other system UI flags are cleared.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
