/*
 * WebView client that stretches the view to fill its parent after each page finishes loading.
 */
package com.quariza.view.activity

import android.view.ViewGroup
import android.widget.LinearLayout

import com.tencent.smtt.sdk.WebView
import com.cyrivio.myhome.base.BaseWebViewClient

class WebPageFinishedClient : BaseWebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // These are LinearLayout params, so they suit a LinearLayout parent.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view!!.layoutParams = layoutParams
    }
}
