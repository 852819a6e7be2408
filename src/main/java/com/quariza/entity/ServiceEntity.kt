/*
 * Bundles the contact, genenal, postage and return policy entities, any of which may be null.
 */
package com.quariza.entity

data class ServiceEntity(
        var contact: ContactEntity?,
        var genenal: GenenalEntity?,
        var postage: PostageEntity?,
        var return_policy: ReturnPolicyEntity?) {
}
