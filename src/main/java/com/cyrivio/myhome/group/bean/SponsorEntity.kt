/*
 * Data class wrapping one nullable sponsor title string.
 */
package com.cyrivio.myhome.group.bean

data class SponsorEntity(var sponsor_title:String?)
