/*
 * Describes a used-book offer: a nullable ISBN, total price, and condition and shipping-period
 * ids.
 */
package com.torbelor.read.core.net.model.requestmodel

data class UsedBookRequest (

    val isbn: String?,
    val totalPrice: Double,
    val conditionId: Int,
    val shippingPeriodId: Int

)
