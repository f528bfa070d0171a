/*
 * Callbacks for credential retrieval, storage and cancellation, plus the entry point for saving
 * credentials.
 */
package com.torbelor.read.saxoread.credential

interface CredentialsApi {
    fun onCanceled()

    fun onCredentialsRetrieved(email: String, password: String)

    fun onCredentialsStored()

    fun saveCredentials(email: String, password: String)
}
