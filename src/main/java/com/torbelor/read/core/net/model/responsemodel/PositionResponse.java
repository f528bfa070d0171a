/*
 * Holds a reply with a success flag, a localized message, a hard-alert flag and a long timestamp.
 * The fields are package-private and read through getters, and toString prints all four.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

public class PositionResponse {
    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isHardAlert() {
        return isHardAlert;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @SerializedName("localizedMessage")
    String localizedMessage;
    @SerializedName("success")
    boolean success;
    @SerializedName("isHardAlert")
    boolean isHardAlert;
    @SerializedName("timestamp")
    long timestamp;

    @Override
    public String toString() {
        // Produces one line of text, for example PositionResponse{localizedMessage='x',
        // success=true, isHardAlert=false, timestamp=0}.
        return "PositionResponse{" +
                "localizedMessage='" + localizedMessage + '\'' +
                ", success=" + success +
                ", isHardAlert=" + isHardAlert +
                ", timestamp=" + timestamp +
                '}';
    }
}
