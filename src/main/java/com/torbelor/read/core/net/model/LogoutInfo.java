/*
 * Pairs a NetResponse outcome with an Android Bundle of extra values so that both travel as one
 * object. Either field can be replaced later through its setter, and neither the constructor nor
 * the setters check for null.
 */
package com.torbelor.read.core.net.model;

import android.os.Bundle;

public class LogoutInfo {
    private NetResponse netResponse;
    private Bundle bundle;

    public LogoutInfo(NetResponse netResponse, Bundle bundle){
        this.netResponse = netResponse;
        this.bundle = bundle;
    }

    public NetResponse getNetResponse() {
        return netResponse;
    }

    public void setNetResponse(NetResponse netResponse) {
        this.netResponse = netResponse;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
