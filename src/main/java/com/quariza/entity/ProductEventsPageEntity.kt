/*
 * Holds a page title whose empty default allows construction without arguments.
 */
package com.quariza.entity

data class ProductEventsPageEntity(var title: String = "") {

}
