/*
 * Holds a streaming source reply with its link, an expires value and a success flag. Setters allow
 * each value to change after parsing.
 */
package com.torbelor.read.core.net.model.responsemodel;

import com.google.gson.annotations.SerializedName;

/**
 * to keep metadata of a streaming source (link and validity period)
 */
public class StreamMetadata {
    /**
     * The JSON expires value is kept as a long named expirationTimeout, with no unit or conversion
     * applied here.
     */
    @SerializedName("expires")
    private long expirationTimeout;

    @SerializedName("link")
    private String metadataLink;

    @SerializedName("success")
    private boolean success;

    public String getMetadataLink() {
        return metadataLink;
    }

    public void setMetadataLink(String metadataLink) {
        this.metadataLink = metadataLink;
    }

    public long getExpirationTimeout() {
        return expirationTimeout;
    }

    public void setExpirationTimeout(long expirationTimeout) {
        this.expirationTimeout = expirationTimeout;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
