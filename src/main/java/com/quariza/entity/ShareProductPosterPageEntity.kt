/*
 * Serializable holder for a poster page's id, image URL, title and page name.
 */
package com.quariza.entity

import java.io.Serializable

open class ShareProductPosterPageEntity: Serializable{
    var id = ""
    var imageUrl = ""
    var title = ""
    var pagename = ""
}
