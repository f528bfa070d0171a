/*
 * Supplies the Cast framework's session options: the receiver application ID, media options with
 * the media session and notification both turned off, and stopping the receiver app when the
 * session ends.
 */
package com.torbelor.read.audio.player.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

const val CAST_APP_ID_DEV = "YOUR_CAST_APP_ID_DEV"
const val CAST_APP_ID_PROD = "YOUR_CAST_APP_ID_PROD"

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // The receiver uses CAST_APP_ID_PROD.
        return CastOptions.Builder()
            .setReceiverApplicationId(CAST_APP_ID_PROD)
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setMediaSessionEnabled(false)
                    .setNotificationOptions(null)
                    .build()
            )
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null adds no session providers beyond the default Cast one.
        return null
    }
}
