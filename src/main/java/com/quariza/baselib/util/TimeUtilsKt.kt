/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss, with one shared formatter locked per call.
 */
package com.quariza.baselib.util

import java.text.SimpleDateFormat
import java.util.Date

private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

fun getCurrentTime(): String = synchronized(DATE_FORMAT) { DATE_FORMAT.format(Date()) }
