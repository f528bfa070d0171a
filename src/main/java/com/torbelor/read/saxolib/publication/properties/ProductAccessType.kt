/*
 * Maps access-type strings to enum values by exact, case-sensitive comparison with the capitalized
 * ids.
 */
package com.torbelor.read.saxolib.publication.properties

enum class ProductAccessType(private val id: String) : CommonType<String> {
    OWNED("Owned"),
    SUBSCRIPTION("Subscription"),
    UNKNOWN("Unknown");

    override fun getId() = id
    companion object {
        /**
         * A lowercase "owned" does not match and yields UNKNOWN, as does the literal "Unknown".
         */
        fun define(type: String): ProductAccessType {
            return when {
                type == OWNED.id -> OWNED
                type == SUBSCRIPTION.id -> SUBSCRIPTION
                else -> UNKNOWN
            }
        }
    }
}
