/*
 * An empty ModelHolder implementation of PlaceholderContract.Api that declares no methods of its
 * own.
 */
package com.quariza.commerce

import com.quariza.baselib.base.ModelHolder
import com.quariza.contract.PlaceholderContract

class MiscRepository:ModelHolder(),PlaceholderContract.Api{

}
