/*
 * Declares empty View2 and Api interfaces; View2 only extends ViewTagProvider.
 */
package com.quariza.contract

import com.quariza.baselib.base.ViewTagProvider

class PlaceholderContract {
    interface View2 : ViewTagProvider {
    }

    interface Api {
    }
}
