/*
 * Keeps the API base address in ApiConfig.BASE_URL. switchEnvironment reads the "environment"
 * value saved through SpUtils2 and sets BASE_URL to the host for that key. getUrl then returns
 * whatever BASE_URL holds, so switchEnvironment must run first for a saved choice to take effect.
 */
package com.quariza.baselib.config

import com.quariza.baselib.base.AppContextHolder
import com.quariza.baselib.util.SpUtils2

class UrlConfigHolder {
    companion object UrlConfig {
        /**
         * 获取有效地址
         * @param tag 获取地址tag
         * @return
         */
        fun getUrl(tag: String): String {
            // The tag parameter is not read, so every tag gets the same current base address.
            return ApiConfig.BASE_URL
        }

        /**
         * 切换环境地址
         */
        fun switchEnvironment() {
            // With nothing saved, the "" default matches no branch and falls through to
            // resetToRelease.
            val env = SpUtils2.getValue(AppContextHolder.application, "environment", "")
            // Keys are matched exactly and are case-sensitive, so "Mall" does not match "MALL" and
            // resets to release instead.
            when (env) {
                "release" -> ApiConfig.BASE_URL = "https://api.shop.example"
                "test" -> ApiConfig.BASE_URL = "http://api.release.dev.example"
                "custom" -> ApiConfig.BASE_URL = SpUtils2.getValue(AppContextHolder.application, "valuecustomurl", "") as String
                "XUJ" -> ApiConfig.BASE_URL = "http://api.deva.dev.example"
                "MALL" -> ApiConfig.BASE_URL = "http://api.mall.dev.example"
                "EVENT" -> ApiConfig.BASE_URL = "http://api.activity.dev.example"
                "WMS" -> ApiConfig.BASE_URL = "http://api.wms.dev.example"
                "WENHE" -> ApiConfig.BASE_URL = "http://api.shoptest.dev.example"
                "ZT" -> ApiConfig.BASE_URL = "http://api.devb.dev.example"
                "MOCK" -> ApiConfig.BASE_URL = "http://api.mock.dev.example"
                "LGL" -> ApiConfig.BASE_URL = "http://api.devc.dev.example"
                "FHC" -> ApiConfig.BASE_URL = "http://api.devd.dev.example"
                else -> resetToRelease()
            }
        }

        /**
         * This also writes "release" back, so the next switchEnvironment call takes the "release"
         * branch.
         */
        private fun resetToRelease() {
            ApiConfig.BASE_URL = "https://api.shop.example"
            SpUtils2.saveValue(AppContextHolder.application, "environment", "release")
        }
    }
}
