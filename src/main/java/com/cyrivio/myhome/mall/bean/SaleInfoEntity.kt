package com.cyrivio.myhome.mall.bean

import com.cyrivio.myhome.group.bean.ImageEntity

/**
 * All four fields are nullable, so sale_form may be absent rather than zero.
 */
data class SaleInfoEntity (

    var sale_form:Int?,
    var activity_id:String?,
    var title:String?,
    var image:ImageEntity?

)
