/*
 * Holds the token details of an authentication reply, read from snake_case JSON keys through Gson
 * @SerializedName. Setters are private, so only deserialization fills the values, and callers can
 * only read them.
 */
package com.torbelor.read.core.net.model.responsemodel

import com.google.gson.annotations.SerializedName

class AuthResponse {
    @SerializedName("access_token")
    var accessToken: String? = null
        private set

    @SerializedName("refresh_token")
    var refreshToken: String? = null
        private set

    @SerializedName("token_type")
    var tokenType: String? = null
        private set

    /**
     * Stays 0 when the reply has no expires_in key.
     */
    @SerializedName("expires_in")
    var expiresIn = 0
        private set

    @SerializedName("auth_id")
    var authId: String? = null
        private set

    @SerializedName("id")
    var uuid: String? = null
        private set

    /**
     * Stays false when is_first_login is absent.
     */
    @SerializedName("is_first_login")
    var isFirstLogin: Boolean = false
        private set
}
