package com.torbelor.read

import com.torbelor.read.stubs.TestServer
import com.torbelor.read.stubs.host.AndroidKeyStoreStandIn
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/** Robolectric with the stub server running and the host's AndroidKeyStore stand-in installed. */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        TestServer.server
        AndroidKeyStoreStandIn.install()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("com.torbelor.read.stubs")
            .build()
}
