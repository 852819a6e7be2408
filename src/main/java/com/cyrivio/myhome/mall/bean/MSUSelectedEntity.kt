/*
 * Wraps one nullable msu_id, the same id field MSUEntity carries.
 */
package com.cyrivio.myhome.mall.bean

data class MSUSelectedEntity(
    var msu_id: String?
)
