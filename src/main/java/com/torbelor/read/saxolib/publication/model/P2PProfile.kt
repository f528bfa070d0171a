/*
 * Mutable holder of optional contact and bank details; every field starts as null.
 */
package com.torbelor.read.saxolib.publication.model

data class P2PProfile(
    var address: String? = null,
    var postalCode: String? = null,
    var city: String? = null,
    var phone: String? = null,
    var bankAccount: String? = null,
    var bankRegNo: String? = null
)
