/*
 * Provides AudioPlayerService's canonical class name as a log tag, falling back to an empty
 * string.
 */
package com.torbelor.read.audio.player.service

private object AudioPlayerLogTag : () -> String {

    override operator fun invoke(): String =
        AudioPlayerService::class.java.canonicalName ?: ""

}
