/*
 * Holds subscription status read from JSON: whether it is active, an end date kept as the raw
 * string from the enddate key, and whether it was used before.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInfo {
    @SerializedName("isactive")
    private boolean isActive;

    /**
     * The date stays a String, and nothing here parses it or checks its format.
     */
    @SerializedName("enddate")
    private String endDate;

    @SerializedName("wasusedbefore")
    private boolean wasUsedBefore;

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isWasUsedBefore() {
        return wasUsedBefore;
    }

    public void setWasUsedBefore(boolean wasUsedBefore) {
        this.wasUsedBefore = wasUsedBefore;
    }
}
