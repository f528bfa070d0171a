/*
 * Holds trial status as two flags read from isactive and wasusedbefore. A missing key leaves its
 * flag false, and setters allow changes after parsing.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

public class TrialInfo {

    @SerializedName("isactive")
    private boolean isActive;

    @SerializedName("wasusedbefore")
    private boolean wasUsedBefore;

    public boolean isWasUsedBefore() {
        return wasUsedBefore;
    }

    public void setWasUsedBefore(boolean wasUsedBefore) {
        this.wasUsedBefore = wasUsedBefore;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
