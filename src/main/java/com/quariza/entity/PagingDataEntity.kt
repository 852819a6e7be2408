/*
 * Generic result page holding a total count, an offset and the page's list.
 */
package com.quariza.entity

class PagingDataEntity<T> {

    var iTotal: Int = 0
    var iOffset: Int = 0
    var aLists: List<T>? = null
}
