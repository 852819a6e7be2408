/*
 * Serializable crowdfunding counters; each nullable field starts at zero instead of null.
 */
package com.quariza.entity

open class CrowdfundingEntity : java.io.Serializable {
    var achieved: Int? = 0          //已认筹
    var target: Int? = 0            //目标
    var success: Int? = 0           //成功
}
