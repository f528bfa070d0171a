/*
 * Declares read-only queries for the debug flag, the build and app version, the app id, and the
 * device's model, id and Android version.
 */
package com.torbelor.read.core.services.api;

public interface DeviceInfoApi {
    public boolean isDebug();
    public int getBuildVersionCode();
    public String getBuildVersionName();
    public String getAppVersion();
    public String getDeviceModel();
    public String getAppId();
    public String getDeviceId();
    public String getAndroidVersion();
    public String getDeviceInfoDescription();
}
