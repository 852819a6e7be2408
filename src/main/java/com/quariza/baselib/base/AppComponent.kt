/*
 * Exposes the app-wide Gson and Application that base screens read through AppContextHolder.
 */
package com.quariza.baselib.base

import android.app.Application
import com.google.gson.Gson

interface AppComponent {
    fun getGson(): Gson

    fun getApplication(): Application
}
