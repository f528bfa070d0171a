/*
 * Sets up the preferences and registers the services that core and saxolib code looks up through
 * AppServices, pointing every API host at the stub server named by the read.stub.host system
 * property. Its UI and reporting hooks do nothing, and a logout only records its response.
 */
package com.torbelor.read.saxolib

import android.os.Bundle
import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManager
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.client.ApiConfig
import com.torbelor.read.core.net.client.ApiManager
import com.torbelor.read.core.net.data.AuthData
import com.torbelor.read.core.net.model.NetResponse
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.network.NetworkManager
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.saxolib.application.SaxoLibApplication
import com.torbelor.read.saxoread.helper.DeviceInfoImpl

/**
 * The application for tests of core/ and saxolib/: the project's own services that these parts call, with the hosts
 * taken from the read.stub.host setting (the stub server) as the app's start does.
 */
class TestSaxoApplication : SaxoLibApplication() {

    /**
     * The response handed to the last logout call, or null if none has happened, so tests can see
     * a logout without any screen.
     */
    var loggedOut: NetResponse? = null

    override fun onCreate() {
        super.onCreate()
        CorePreferences.init(this)
        // Registers the services on each start of the application.
        registerAppServices()
    }

    /**
     * AccountJobsTest calls this again after signing out, to put fresh service instances, among
     * them a new AuthData, in place of the old ones.
     */
    override fun registerAppServices() {
        AppServices.registerKeepAlive(LoggingManagerApi::class.java, LoggingManager(Logger()))
        AppServices.registerKeepAlive(DeviceInfoApi::class.java, DeviceInfoImpl())
        AppServices.registerKeepAlive(NetworkApi::class.java, NetworkManager(this))
        val host = System.getProperty("read.stub.host")
        // All four host arguments take the same stub host; if the property is unset, a null host
        // is passed on.
        AppServices.registerKeepAlive(ApiClient::class.java, ApiManager(this, ApiConfig(host, host, host, host, false)))
        AppServices.registerKeepAlive(AuthDataApi::class.java, AuthData())
    }

    /**
     * Snack bars, error reports, the logout with extras and the debug screen are no-ops here.
     */
    override fun showSnackBar(text: String?, duration: Int) = Unit
    override fun showSnackBar(text: Int, duration: Int) = Unit
    override fun <T : Any?> report(message: T, error: SaxoError?) = Unit
    override fun logout(netResponse: NetResponse?) {
        loggedOut = netResponse
    }
    override fun logoutWithIntentExtrasBundle(netResponse: NetResponse?, extras: Bundle?) = Unit
    override fun showDebugActivity() = Unit
}
