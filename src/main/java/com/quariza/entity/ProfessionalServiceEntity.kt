/*
 * Describes a professional service by its title, icon and link, all nullable.
 */
package com.quariza.entity

data class ProfessionalServiceEntity(
        var title: String?,
        var icon: String?,
        var href: String?) {
}
