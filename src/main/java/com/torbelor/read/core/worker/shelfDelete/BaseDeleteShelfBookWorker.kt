package com.torbelor.read.core.worker.shelfDelete

/**
 * Output key for the server's alert text or the failure message.
 */
const val KEY_UNDO_SHELF = "KEY_UNDO_TAB" // name of shelf we removed from
const val KEY_MESSAGE = "KEY_MESSAGE"
