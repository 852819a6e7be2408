/*
 * Base for models; both fields are lateinit and must be assigned before use.
 */
package com.quariza.baselib.base

import com.google.gson.Gson
import com.quariza.baselib.http.net.RepositoryManager

open class ModelHolder {
     lateinit var repositoryManager: RepositoryManager
     lateinit var gson: Gson
}
