/*
 * Contract for loading, controlling and releasing a sample audio player.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player

interface Player {
    fun destroy()
    fun isPlaying(): Boolean
    fun loadAndPlay(url: String)
    fun pause()
    fun play()
    fun stop()
    fun reset()
}
