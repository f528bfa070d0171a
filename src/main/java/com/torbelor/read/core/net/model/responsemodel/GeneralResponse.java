/*
 * Holds a generic server reply: a success flag, a localized message and a hard-alert flag, read
 * from the keys success, localizedMessage and isHardAlert.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

public class GeneralResponse {
    /**
     * If the JSON lacks a boolean key, Gson leaves the field at its Java default of false.
     */
    @SerializedName("success")
    private boolean isSuccess;
    @SerializedName("localizedMessage")
    private String localizedMessage;
    @SerializedName("isHardAlert")
    private boolean isHardAlert;

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isHardAlert() {
        return isHardAlert;
    }

    public void setHardAlert(boolean hardAlert) {
        isHardAlert = hardAlert;
    }

}
