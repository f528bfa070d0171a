package com.torbelor.read.ui.utils

import android.util.Log

/*
* Use code timer to analyze long operations
* By assigning arbitrary id to operation you should later refer to
* you can start, stop and reset timer
* to reset simply start a timer when it's already running.
* */
object CodeTimer {
    private val list = mutableListOf<CodeTimerInstance>()

    /**
     * Starting an id that is already running restarts it from now. A new id adds an instance, and
     * instances are never removed from the list.
     */
    fun start(id: Int) {
        var instance = list.find { it.id == id }
        if (instance == null) {
            instance = CodeTimerInstance(id)
            list.add(instance)
        }
        instance.start()
    }

    /**
     * Returns milliseconds since the last start, or -1 if the id was never started. The timer
     * keeps running, so a second stop measures from the same start again.
     */
    fun stop(id: Int): Long {
        val instance = list.find { it.id == id }
        return instance?.stop() ?: -1
    }

    fun stopAndLog(id: Int, comment: String? = null) {
        Log.d("CodeTimer", "Timer $id: ${comment ?: ""} ${stop(id)}ms")
    }


    private class CodeTimerInstance(val id: Int) {
        private var start = -1L
        private var end = -1L
        private var accumulated = -1L

        fun start() {
            start = System.currentTimeMillis()
        }

        fun stop(): Long {
            end = System.currentTimeMillis()

            accumulated = (end - start)
            return accumulated
        }
    }
}
