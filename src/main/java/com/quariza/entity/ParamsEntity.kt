/*
 * One titled parameter value, with an id and a display-order position.
 */
package com.quariza.entity

data class ParamsEntity(var displayOrder: Int?,var paramId: Int?,var paramTitle: String?,var paramValue: String?)
