/*
 * Shared buffer limit in milliseconds and log tag for the player manager.
 */
@file:JvmName("ExoPlayerManagerKt")

package com.torbelor.read.audio.player

const val MAX_BUFFER =
    5 * 60 * 1000 // 5 minutes

const val TAG_EXO_PLAYER_MANAGER = "TAG_EXO_PLAYER_MANAGER"
