/*
 * Names the outcomes a network call can report, including several failure and logout cases.
 */
package com.torbelor.read.core.net.model;

public enum  NetResponse {
    SUCCESS, LIMIT_EXCEED, TOKEN_REFRESH_KNOWN_ERROR, TOKEN_REFRESH_FAILURE, LOST_CREDENTIALS, DATABASE_ERROR, FORCED_LOGOUT, SERVER_ERROR, SERVER_LOGOUT, NONE, RECEIVED
}
