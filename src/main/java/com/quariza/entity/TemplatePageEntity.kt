/*
 * Page model holding only a title that defaults to empty.
 */
package com.quariza.entity

data class TemplatePageEntity(
        var title: String = ""
)
