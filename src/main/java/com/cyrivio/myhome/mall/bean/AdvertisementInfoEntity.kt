/*
 * Nullable account and sale details, plus a red-package total defaulting to zero.
 */
package com.cyrivio.myhome.mall.bean

data class AdvertisementInfoEntity(
    var account_info: AccountInfo?,
    var invite_id: String?,
    var red_package_total_amount: Int = 0,
    var remind_text: String?,
    var sale_info: SaleInfoEntity?
)
