/*
 * Supplies device and app details for DeviceInfoApi. The model and OS release come from Build, the
 * device id comes from CorePreferences, and the app id, version and build values are fixed
 * constants.
 */
package com.torbelor.read.saxoread.helper

import android.os.Build

import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.core.utils.CorePreferences

class DeviceInfoImpl : DeviceInfoApi {
    override fun getDeviceModel(): String {
        // Avoids naming the maker twice, so a model that already starts with the manufacturer is
        // returned as is, and any other model is prefixed with the manufacturer and a space.
        return if (Build.MODEL != null && Build.MODEL.startsWith(Build.MANUFACTURER)) {
            Build.MODEL
        } else {
            "${Build.MANUFACTURER} ${Build.MODEL}"
        }
    }

    override fun getAndroidVersion(): String = Build.VERSION.RELEASE

    /**
     * Gives an empty string when no id has been stored.
     */
    override fun getDeviceId(): String =
        CorePreferences.getStringData("unique.device.id") ?: ""

    override fun getDeviceInfoDescription(): String {
        return "device : ${getDeviceModel()} version : ${getBuildVersionName()} build : ${getBuildVersionCode()}"
    }

    override fun getAppId(): String {
        return "com.torbelor.saxoread"
    }

    override fun getAppVersion(): String {
        return "6.3.9"
    }

    override fun getBuildVersionCode(): Int {
        return 256
    }

    override fun getBuildVersionName(): String {
        return "6.3.9"
    }

    override fun isDebug(): Boolean {
        return false
    }
}
