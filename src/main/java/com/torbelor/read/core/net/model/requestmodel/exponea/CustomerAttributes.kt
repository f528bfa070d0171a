/*
 * Request body pairing a list of Attribute entries with one CustomerId.
 */
package com.torbelor.read.core.net.model.requestmodel.exponea

data class CustomerAttributes(
    val attributes: List<Attribute>,
    val customer_ids: CustomerId
)
