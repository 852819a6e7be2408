/*
 * Holds four nullable sale fields, one an Int and one a ModuleImageEntity.
 */
package com.cyrivio.myhome.mall.bean

data class SaleInfoEntity (

    var sale_form:Int?,
    var activity_id:String?,
    var title:String?,
    var image:ModuleImageEntity?

)
