/*
 * Supplies the Application passed to its constructor, plus Gson and ImageLoader objects; each call
 * to the last two provide methods builds a fresh instance.
 */
package com.quariza.baselib.base

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quariza.baselib.http.imageloader.core.ImageLoader

class AppModule(private val app: Application) {
    fun provideApplication(): Application {
        return app
    }

    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    fun provideImageLoader(): ImageLoader {
        return ImageLoader()
    }
}
