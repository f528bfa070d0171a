package com.torbelor.read.audio.player.model

/**
 * A place in an audiobook: the chapter (the player's window index) and the offset in it.
 */
data class AudioPosition(
    val milliseconds: Long,
    val chapter: Int = 0
)
