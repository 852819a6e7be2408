/*
 * Shared Runnable that shows a save-success toast when run.
 */
package com.quariza.view.activity

import com.cyrivio.myhome.util.common.CommonViewHelper

object SaveSuccessRunnable : Runnable {

    override fun run() {
        CommonViewHelper.showToastIfValid(" 保存成功")
    }
}
