package com.torbelor.read

import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.stubs.TestServer
import kotlinx.coroutines.runBlocking
import java.util.UUID

/** Users on the stub server for the tests: each new, unpaid, and signed in through the app's own repository. */
object TestUsers {
    const val PASSWORD = "secret-1"

    fun newUser(): String = "reader-${UUID.randomUUID()}@example.com".also {
        TestServer.server.store().addUser(it, PASSWORD, "Rea", "Der")
    }

    /** Signs a new user in and stores the tokens and credentials in AuthData, as the sign-in screen does. */
    fun signIn(email: String = newUser()): String {
        val result = runBlocking { AuthApiRepositoryImpl().requestToken(email, PASSWORD, "password", email, "", "", "") }
        AppServices.get(AuthDataApi::class.java).storeData((result as ApiResult.Success).data, email, PASSWORD)
        // The login screen's exit clears a logout left by an earlier test; AuthData (kept alive across tests, where a
        // device starts a new process) reloads the stored tokens.
        AppUtils.switchLogoutState(false)
        AppServices.get(AuthDataApi::class.java).refreshData()
        return email
    }
}
