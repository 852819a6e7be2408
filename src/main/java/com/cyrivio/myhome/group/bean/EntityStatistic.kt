package com.cyrivio.myhome.group.bean

/**
 * Description: 统计数据
 *
 */
data class EntityStatistic(var comment: Int?, var read: Int?, var thumb_up: Int?)
