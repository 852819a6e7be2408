/*
 * Process-wide mutable store of device, channel, network, push-id and auth values. init fills them
 * once from device helpers and SpUtils2 preferences. loadAuthInfo and loadJpushId can reread the
 * stored values later.
 */
package com.quariza.baselib.core

import android.os.Build

import com.quariza.baselib.base.AppContextHolder
import com.quariza.baselib.util.NetworkHelper
import com.quariza.baselib.util.SpUtils2
import com.quariza.baselib.util.UrlEncoderUtils
import com.quariza.baselib.util.getChannelName
import com.quariza.baselib.util.getDeviceId
import com.quariza.baselib.util.getDeviceName

class ApplicationRuntime {
    companion object {
        const val SIGN_KEY = "YOUR_SIGN_KEY"

        var lastLatitude = 0.0
        var lastLongitude = 0.0

        /**
         * Example: on API level 28 this is "aos28".
         */
        var os = "aos${Build.VERSION.SDK_INT}"
        fun clearAuthInfo(){
            // Clears only the in-memory value; the stored "authinfo" preference is untouched here.
            lh_authinfo=""
        }

        var device: String = ""
        var udid: String = ""
        var lh_authinfo: String = ""
        var version: String = "5.8.0"
        var jpushid:String = ""
        var channel: String = ""
        var network: String = ""
        fun loadAuthInfo():String{
            // Reads the stored "authinfo" preference with an empty-string default, URL-decodes it
            // and caches it in lh_authinfo.
            lh_authinfo= UrlEncoderUtils.decoded(SpUtils2.getValue(AppContextHolder.application, "authinfo", "").toString())
            return lh_authinfo
        }

        /**
         * Needs AppContextHolder.application set first, as BaseApplication.onCreate does before calling
         * this.
         */
        fun init() {
            device = getDeviceName()
            udid = getDeviceId()
            jpushid = loadJpushId()
            channel = getChannelName()
            network = NetworkHelper.getNetworkType(AppContextHolder.application)
            lh_authinfo = loadAuthInfo()
        }

        fun loadJpushId():String{
            // The cast throws if the stored value is not a String.
            jpushid = SpUtils2.getValue(AppContextHolder.application, "jpushId", "") as String
            return jpushid
        }


    }
}
