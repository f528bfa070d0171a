package com.torbelor.read

import android.app.LoadedApk
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import com.torbelor.read.host.HostAudioTrack
import com.torbelor.read.host.HostMediaController
import com.torbelor.read.host.HostMediaSessionManager
import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.host.AndroidKeyStoreStandIn
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowLoadedApk
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPausedLooper
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.lang.reflect.Method

/**
 * Robolectric as the app's host: the stub server running, the AndroidKeyStore stand-in installed, and the manifest's
 * content providers (WorkManager's and the lifecycle's initializers, Firebase's) created before the Application, as a
 * device does; the app's process named after its package, and a default network that reports itself to each
 * default-network callback, as on a device (WorkManager runs work only in the app's own process, and its network
 * constraint waits for that report).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        TestServer.server
        AndroidKeyStoreStandIn.install()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("com.torbelor.read.stubs")
            .build()

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> = super.getExtraShadows(method) + HostNetwork::class.java + HostLoadedApk::class.java +
        HostMediaSessionManager::class.java + HostMediaController::class.java + HostAudioTrack::class.java

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // What an earlier test's background threads posted to the main looper after that test ended is dropped, as
        // the end of its process would drop it; run at this setup, it would lay out that test's screens with no application.
        if (sandbox.bootstrappedClass<Any>(ConfigurationRegistry::class.java).getField("instance").get(null) != null) {
            sandbox.bootstrappedClass<Any>(ShadowPausedLooper::class.java).getMethod("resetLoopers").invoke(null)
        }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** A device calls a new default-network callback at once with the network, its (validated) capabilities and blocked state. */
@Implements(ConnectivityManager::class)
class HostNetwork : ShadowConnectivityManager() {
    @Implementation
    override fun registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback, handler: Handler?) {
        super.registerDefaultNetworkCallback(networkCallback, handler)
        val network = activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
            NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
            NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
            NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
            NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED, ShadowNetworkCapabilities.NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED)
            .forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        val report = Runnable {
            networkCallback.onAvailable(network)
            networkCallback.onCapabilitiesChanged(network, capabilities)
            networkCallback.onBlockedStatusChanged(network, false)
        }
        if (handler != null) handler.post(report) else report.run()
    }
}

/** A device's package manager names the app's process after its package; Robolectric leaves ApplicationInfo.processName null. */
@Implements(value = LoadedApk::class, isInAndroidSdk = false)
class HostLoadedApk : ShadowLoadedApk() {
    @field:RealObject private lateinit var apk: LoadedApk

    @Implementation
    fun getApplicationInfo(): ApplicationInfo =
        reflector(Real::class.java, apk).getApplicationInfo().apply { if (processName == null) processName = packageName }

    @ForType(LoadedApk::class)
    interface Real { @Direct fun getApplicationInfo(): ApplicationInfo }
}
