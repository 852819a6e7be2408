/*
 * Fixed constants for mock network behaviour: a failure rate in the 0-100 range, a delay time and
 * a random failure rate.
 */
package com.quariza.baselib.http.net.mock

class MockConfig {
    companion object {
        // 失败概率(0-100)
        const val FAILURE_RATE = 100

        // 延迟时间
        const val DELAY_TIME = 1L

        //随机失败概率
        const val VARIANT_RATE = 5
    }
}
