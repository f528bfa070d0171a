package com.torbelor.read.saxolib

import android.os.Bundle
import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManager
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.model.NetResponse
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.saxolib.application.SaxoLibApplication
import com.torbelor.read.saxoread.helper.DeviceInfoImpl

/** The application for tests of core/ and saxolib/: the project's own services that these parts call. */
class TestSaxoApplication : SaxoLibApplication() {

    override fun onCreate() {
        super.onCreate()
        registerAppServices()
    }

    override fun registerAppServices() {
        AppServices.registerKeepAlive(LoggingManagerApi::class.java, LoggingManager(Logger()))
        AppServices.registerKeepAlive(DeviceInfoApi::class.java, DeviceInfoImpl())
    }

    override fun showSnackBar(text: String?, duration: Int) = Unit
    override fun showSnackBar(text: Int, duration: Int) = Unit
    override fun <T : Any?> report(message: T, error: SaxoError?) = Unit
    override fun logout(netResponse: NetResponse?) = Unit
    override fun logoutWithIntentExtrasBundle(netResponse: NetResponse?, extras: Bundle?) = Unit
    override fun showDebugActivity() = Unit
}
