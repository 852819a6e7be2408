/*
 * Reacts to network broadcasts by first refreshing the stored network type on every call, then
 * checking the action against three kinds: wifi state, wifi network state and connectivity change.
 * The checks are independent ifs, each matching its own action. Only a connectivity change to a
 * connected, available wifi or mobile network reaches the registered listener; the other cases are
 * just logged.
 */
package com.cyrivio.myhome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.quariza.baselib.util.NetworkHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

/**
 * <pre>
 *     desc   : 监听网络状态变化的广播接收器
 * </pre>
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must be set before a connected wifi or mobile broadcast arrives, since it is called without
     * a null check.
     */
    public NetChangeListener listener;

    public void setListener(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Runs first and for every action, so the stored type is refreshed even for broadcasts
        // that are only logged.
        AppSettingsHelper.setNetworkType(NetworkHelper.getNetworkType(context));

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Defaults to 0 when the extra is absent, and the value is only logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e("TAG", "isConnected:" + isConnected);
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                // Requires both the connected state and availability. A connected network of any
                // type other than wifi or mobile is neither logged nor passed on, while anything
                // else is logged as a disconnect.
                if (NetworkInfo.State.CONNECTED == state && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e("TAG", getTypeName(networkInfo.getType()) + "连上（wifi）");
                        listener.onNetChange(networkInfo.getType());
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        listener.onNetChange(networkInfo.getType());

                        Log.e("TAG", getTypeName(networkInfo.getType()) + "连上（3g）");
                    }

                } else {
                    Log.e("TAG", getTypeName(networkInfo.getType()) + "断开");
                }
            }
        }
    }

    /**
     * Gives a log label for the mobile and wifi types; any other type gets no label.
     */
    private String getTypeName(int type) {
        String result = "";

        if (type == ConnectivityManager.TYPE_MOBILE) {
            result = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            result = "WIFI网络";
        }

        return result;
    }

    // 自定义接口
    public interface NetChangeListener {
        /**
         * Receives the ConnectivityManager type constant of the wifi or mobile network that just
         * connected.
         */
        void onNetChange(int type);
    }
}
