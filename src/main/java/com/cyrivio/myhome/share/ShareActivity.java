/*
 * An activity that adds nothing to its base class; onCreate only defers to BaseActivity.
 */
package com.cyrivio.myhome.share;

import android.os.Bundle;

import com.cyrivio.myhome.base.BaseActivity;

public class ShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
