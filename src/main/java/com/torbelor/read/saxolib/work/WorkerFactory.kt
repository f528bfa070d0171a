package com.torbelor.read.saxolib.work

/**
 * Shared key names; senders and readers must use these exact strings.
 */
const val WORKER_PROGRESS = "WORKER_PROGRESS"
const val WORKER_ERROR = "WORKER_ERROR"
const val UPDATE_TIME_STEP = 2L
