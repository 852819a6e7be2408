/*
 * Adds a View extension that passes a lambda to setOnClickListener as the view's click listener.
 */
package com.quariza.viewext

import android.view.View

fun View.onClick(listener: ((View) -> Unit)?) {
    setOnClickListener(listener)
}
