/*
 * Restarts cap-info syncing: runSyncCap cancels all work tagged TAG_SYNC_CAP_INFO, then asks
 * WorkerFactory to start the sync worker again.
 */
package com.torbelor.read.ui.cap.dialog.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.work.WorkManager
import com.torbelor.read.saxolib.work.WorkerFactory

class CapGoOnlineViewModel(val context: Application) : AndroidViewModel(context) {
    fun runSyncCap() {
        WorkManager.getInstance(context).cancelAllWorkByTag("TAG_SYNC_CAP_INFO")
        WorkerFactory.startSyncCapInfoWorker(context)
    }
}
