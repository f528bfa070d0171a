/*
 * Immutable value holder for a user's profile with subscription, seller-benefit and
 * email-subscription state. Dates stay as raw strings and are not parsed here.
 */
package com.torbelor.read.core.net.model.responsemodel

data class ProfileBenefits(
        val id: String,
        val email: String,
        val firstName: String,
        val lastName: String,
        val dateCreated: String,
        val address: String,
        val zipcode: String,
        val shopUserId: Int,
        val shelfLastUpdate: String,
        val subscriptionEndDate: String,
        val subscriptionIsActive: Boolean,
        val sellerBenefitIsActive: Boolean?,
        val sellerBenefitEndDate: String?,
        val emailSubscription: EmailSubscriptionInfo?,
        val streamingCap: StreamingCapInfo?
) {
    /**
     * Email-subscription settings where both flags are required and dateUpdated may be null.
     */
    data class EmailSubscriptionInfo(
            val showPopup: Boolean,
            val enabled: Boolean,
            val dateUpdated: String?
    )
}
