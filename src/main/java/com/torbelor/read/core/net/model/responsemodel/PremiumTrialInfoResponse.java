/*
 * Groups two nested objects from one reply: the trialbenefit key becomes a TrialInfo and the
 * subscriptionbenefit key becomes a SubscriptionInfo. If either key is missing, its getter returns
 * null.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

public class PremiumTrialInfoResponse {
    @SerializedName("trialbenefit")
    private TrialInfo trialInfo;

    @SerializedName("subscriptionbenefit")
    private SubscriptionInfo subscriptionInfo;


    public TrialInfo getTrialInfo() {
        return trialInfo;
    }

    public void setTrialInfo(TrialInfo trialInfo) {
        this.trialInfo = trialInfo;
    }

    public SubscriptionInfo getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }
}
