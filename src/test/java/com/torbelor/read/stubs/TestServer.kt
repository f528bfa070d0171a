package com.torbelor.read.stubs

import com.torbelor.read.stubs.server.StubServer
import java.io.File

/**
 * The stub server, started once per test run. This package is left to the JVM's class loader (see AppTestRunner),
 * so every test sees this one server and its store.
 */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0, File(System.getProperty("read.stub.keystore")), "changeit".toCharArray()).also {
            System.setProperty("read.stub.host", it.host())
        }
    }
}
