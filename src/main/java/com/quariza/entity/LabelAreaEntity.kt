/*
 * Pairs one background image with a nullable, mutable list of label images.
 */
package com.quariza.entity

data class LabelAreaEntity(
    var background: LabelAreaUrlEntity?,
    var label_list: MutableList<LabelAreaUrlEntity>?
)
