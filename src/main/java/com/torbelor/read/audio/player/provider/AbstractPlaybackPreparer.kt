package com.torbelor.read.audio.player.provider

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector

/**
 * Playback preparer for media ids; the plain and URI prepare calls are not used by the app.
 */
abstract class AbstractPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {

    override fun onPrepare(playWhenReady: Boolean) {}

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {}
}
