package com.quariza.presenter

import com.quariza.baselib.base.ViewTagProvider

/**
 * The presenters read a view's tag as a property (`view?.viewTag`); the views give it through
 * ViewTagProvider.getViewTag().
 */
internal val ViewTagProvider.viewTag: String
    get() = getViewTag()
