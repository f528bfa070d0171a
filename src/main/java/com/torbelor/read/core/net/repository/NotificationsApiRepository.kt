/*
 * Declares the suspend call that registers a device push token.
 */
package com.torbelor.read.core.net.repository

import com.torbelor.read.core.net.model.ApiResult

interface NotificationsApiRepository {
    suspend fun registerPushNotifications(deviceId: String, token: String): ApiResult<Void>
}
