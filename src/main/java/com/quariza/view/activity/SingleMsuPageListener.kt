/*
 * ViewPager listener that saves an analytics action each time a page is selected. Only
 * onPageSelected has a body. It tags the record with the selected item's msu_id.
 */
package com.quariza.view.activity

import android.support.v4.view.ViewPager

import com.quariza.baselib.base.AppContextHolder
import com.quariza.entity.SingleMSUEntity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.cyrivio.myhome.util.burying.BuryingActionInfo
import com.cyrivio.myhome.util.burying.BuryingManager

/**
 * 监听viewpager的滑动并打点
 */
@NBSInstrumented
class SingleMsuPageListener(private val list :List<SingleMSUEntity?>) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        /**
         * 传入相关点击商品的信息参数
         */
        val buryingActionInfo = BuryingActionInfo("CrowdfundingEventsActivity", "1001", "7")
        buryingActionInfo.contentType = "21"
        // The position indexes list directly, so the list needs one entry per page in pager order.
        // An out-of-range position throws.
        val mobEntity = list.get(position)
        // A null entry leaves contentId null, and the action is still saved.
        buryingActionInfo.contentId = mobEntity?.msu_id
        BuryingManager.saveActionInfo(AppContextHolder.application, buryingActionInfo)
    }
}
