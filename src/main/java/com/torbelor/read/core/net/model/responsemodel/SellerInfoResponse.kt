/*
 * Immutable response holding a confirmation flag and a nested profile whose six contact and bank
 * fields may each be null.
 */
package com.torbelor.read.core.net.model.responsemodel

data class SellerInfoResponse(
    val datashouldbeconfirmed: Boolean,
    val profile: Profile
) {
    data class Profile(
        val address: String?,
        val postalcode: String?,
        val city: String?,
        val phone: String?,
        val bankaccount: String?,
        val bankregno: String?
    )
}
