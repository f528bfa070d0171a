package com.torbelor.read.audio.ui.main

/**
 * Senders and receivers match these strings exactly, so changing one breaks the other side.
 */
const val BROADCAST_SCROLL_ACTION = "com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_ACTION"
const val BROADCAST_SCROLL_EXTRA = "com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_EXTRA"
