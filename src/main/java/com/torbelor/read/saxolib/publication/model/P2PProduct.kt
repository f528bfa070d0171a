/*
 * Models a peer-to-peer book listing: book details, an optional price breakdown, a status
 * defaulting to DRAFT, and condition and shipping choices. Price, status, agreed and each
 * Condition's selectedId are mutable.
 */
package com.torbelor.read.saxolib.publication.model

import java.util.Date

data class P2PProduct (
    val p2pId: String? = null,
    val isbn: String?,
    val format: String? = null,
    val edition: String? = null,
    val category: String? = null,
    val title: String,
    val author: String,
    val cover: String,
    var price: Price? = null,
    var status: Status = Status.DRAFT,
    val condition: Condition,
    val shipping: Condition,
    val shippingCode: String? = null,
    var agreed: Boolean = false,
    val taxInfo: String? = null,
    val orderInfo: String? = null,
    val payDate: Date? = null
) {
    enum class Status {
        DRAFT,
        FOR_SALE,
        AWAITING_ACCEPTANCE,
        AWAITING_SHIPPING,
        SOLD,
        RETURNS
    }

    /**
     * Serves as the type of both condition and shipping; selectedId defaults to 0 when omitted.
     */
    data class Condition (
        val name: String,
        val options: List<String>,
        var selectedId: Int = 0
    )

    /**
     * Base amounts stay fixed after construction, while the representation values, userPrice,
     * recommended and total can be updated later.
     */
    data class Price (
        val conditionPrices: List<Double>,
        val logistic: Double,
        var logisticRepresentation: Double,
        val administration: Float,
        var administrationRepresentation: Double,
        val tax: Float,
        val vat: Double,
        var userPrice: Double,
        var recommended: Double,
        var total: Double,
    )
}
