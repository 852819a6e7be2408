/*
 * Each function returns its property unchanged, with no conversion or default. Nullable properties
 * such as code, aLists, current_page and last_page stay nullable for the caller.
 */
package com.quariza.presenter

import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.entity.PagingDataEntity
import com.cyrivio.myhome.mall.bean.MallChannelsEntity

/*
 * The channel presenter reads these Kotlin beans through their Java getter names.
 */
internal fun <T> BaseResponseBean<T>.getCode(): String? = code

internal fun <T> BaseResponseBean<T>.getData(): T = data

internal fun <T> PagingDataEntity<T>.getALists(): List<T>? = aLists

internal fun MallChannelsEntity.getData(): List<com.cyrivio.myhome.mall.bean.MallChannelsItemEntity> = data

internal fun MallChannelsEntity.getCurrent_page(): Int? = current_page

internal fun MallChannelsEntity.getLast_page(): Int? = last_page
