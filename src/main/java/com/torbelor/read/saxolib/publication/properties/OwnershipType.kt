/*
 * Maps ownership strings to enum values and back. define matches the ids exactly and
 * case-sensitively, and getId returns the same string, so known ids round-trip.
 */
package com.torbelor.read.saxolib.publication.properties

enum class OwnershipType(private val id: String) : CommonType<String> {
    PURCHASED("PURCHASED"),
    VOUCHER("VOUCHER"),
    SUBSCRIPTION("SUBSCRIPTION"),
    LOCAL("LOCAL"),
    UNKNOWN("UNKNOWN");

    override fun getId() = id

    companion object {
        /**
         * Any string that matches none of the four checks falls through to UNKNOWN, including the
         * literal "UNKNOWN" and lowercase forms.
         */
        fun define(type: String): OwnershipType = when {
            type == PURCHASED.id -> PURCHASED
            type == SUBSCRIPTION.id -> SUBSCRIPTION
            type == LOCAL.id -> LOCAL
            type == VOUCHER.id -> VOUCHER
            else -> UNKNOWN
        }
    }
}
