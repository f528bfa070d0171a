/*
 * Response holding a logout flag, a nullable trial flag, titled subscription URLs, and annual and
 * monthly prices as Double.
 */
package com.torbelor.read.core.net.model.responsemodel

data class SubscriptionLinksResponse(
    val forceLogout: Boolean,
    val trialavailable: Boolean?,
    val subscriptions: List<SubscriptionLink>,
    val priceAnnual: Double,
    val priceMonthly: Double
) {
    data class SubscriptionLink(
        val title: String,
        val subscriptionUrl: String
    )
}
