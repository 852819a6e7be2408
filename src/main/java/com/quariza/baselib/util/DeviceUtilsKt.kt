/*
 * Builds device identity strings from android.os.Build fields: a compact display name, the
 * distribution channel from ChannelReader, and a 32-character hex device id. The id mixes a digit
 * string made from field lengths with a serial-like value, and both are hashed into a UUID.
 */
package com.quariza.baselib.util

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import channelreader.ChannelReader
import com.quariza.baselib.base.AppContextHolder
import java.util.UUID

/**
 * Example: manufacturer "HTC" and model "HTC One" give "HTCOne", while "Google" and "Pixel 3" give
 * "Google-Pixel3".
 */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (model.startsWith(manufacturer)) {
        removeSpaces(capitalize(model))
    } else {
        if (isGenymotion()) {
            removeSpaces(capitalize("Genymotion-" + model))
        } else {
            removeSpaces(capitalize(manufacturer + "-" + model))
        }
    }
}

fun isGenymotion(): Boolean {
    return Build.VERSION.INCREMENTAL.contains("genymotion")
}

/**
 * Expects a non-empty string, and only the first character is changed.
 */
private fun capitalize(s: String): String {
    if (Character.isUpperCase(s[0])) return s
    return Character.toUpperCase(s[0]) + s.substring(1)
}

private fun removeSpaces(s: String): String {
    return s.replace(" ", "")
}

fun getChannelName(): String {
    // Falls back to "a2" when ChannelReader.getChannel returns empty or null. It is called again for the result.
    return if (TextUtils.isEmpty(ChannelReader.getChannel(AppContextHolder.application))) "a2"
    else ChannelReader.getChannel(AppContextHolder.application)
}

fun getDeviceId(): String {
    var serial: String
    // "35" + Int concatenates text rather than adding numbers, so this is "35" followed by 13
    // single digits, one per field. A BOARD of length 12, for example, contributes "2".
    val m_szDevIDShort = "35" +
            Build.BOARD.length % 10 + Build.BRAND.length % 10 +
            (if (Build.VERSION.SDK_INT > 20 && Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.size > 0) Build.SUPPORTED_ABIS[0] else Build.CPU_ABI).length % 10 +
            Build.DEVICE.length % 10 +

            Build.DISPLAY.length % 10 +

            Build.HOST.length % 10 +

            Build.ID.length % 10 +

            Build.MANUFACTURER.length % 10 +

            Build.MODEL.length % 10 +

            Build.PRODUCT.length % 10 +

            Build.TAGS.length % 10 +

            Build.TYPE.length % 10 +

            Build.USER.length % 10

    try {
        serial = if (isGenymotion()) {
            Settings.Secure.getString(AppContextHolder.application.contentResolver, Settings.Secure.ANDROID_ID)
        } else {
            // SERIAL is read by reflection; any exception from here or from the ANDROID_ID read
            // goes to the fixed fallback below.
            Build::class.java.getField("SERIAL").get(null).toString()
        }
    } catch (e: Exception) {
        serial = "whserial"// 隨便一个初始化
    }

    // The two Int hashCodes become the high and low 64 bits; a negative hash sign-extends to all
    // ones in its upper half. Removing the dashes leaves 32 hex characters.
    return UUID(m_szDevIDShort.hashCode().toLong(), serial.hashCode().toLong()).toString().replace("-", "")
}
