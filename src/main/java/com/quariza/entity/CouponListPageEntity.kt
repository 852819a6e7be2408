/*
 * Carries only a title, and its default lets it be built with no arguments.
 */
package com.quariza.entity

data class CouponListPageEntity(var title: String = "")
