/*
 * AppCompat counterpart of BaseActivity's foreground tracking. It shares the static
 * BaseActivity.isActive flag, so a transition already reported by one base class is not reported
 * again by the other. onResume records a wake-up event when the flag was false. onStop, once the
 * app is no longer in the foreground, clears the flag, records and uploads tracking data and
 * resets the previous page name. getResources pins the font scale to 1.0.
 */
package com.cyrivio.myhome.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.burying.BuryingUploader;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        if (!BaseActivity.isActive) {
            BaseActivity.isActive = true;
            LogUtil.info("Burying-->程序从后台唤醒");
            BuryingUploader.recordBurying(this, 2, "global", "system", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // Unlike BaseActivity, the background check runs after super.onStop.
        super.onStop();

        if (!AppSettingsHelper.isAppInForeground()) {
            BaseActivity.isActive = false;
            LogUtil.info("Burying-->程序进入后台");
            BuryingUploader.recordBurying(this, 3, "global", "system", null);
            BuryingUploader.uploadBuryingData(this, true);
            WhApplication.prepageName="";
        }
    }
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
