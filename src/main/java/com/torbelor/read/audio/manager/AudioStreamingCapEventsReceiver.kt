/*
 * Turns cap-related broadcasts into dialogs on the given activity through CapDialogsManager. Each
 * of the three actions maps to one dialog; the two that carry data read a serializable event from
 * the same extra key, and missing minute or hour values fall back to zero through orZero.
 * isNeedToBeBlocked is passed unchanged to the go-online and cap-reached dialogs.
 */
package com.torbelor.read.audio.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.extension.orZero

class AudioStreamingCapEventsReceiver(
    private val baseActivity: BaseActivity,
    private val isNeedToBeBlocked: Boolean,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intents or actions, and any action not matched below, produce no dialog.
        if (intent == null || intent.action == null) return

        when (intent.action) {
            "com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED_LOCALLY" -> {
                CapDialogsManager.showGoOnlineDialog(baseActivity, isNeedToBeBlocked)
            }
            "com.torbelor.read.audio.manager.BROADCAST_CAP_REACHED" -> {
                val capReachedInfo = getSerializable(
                    intent,
                    "com.torbelor.read.audio.manager.BROADCAST_CAP_DATA",
                    CapReachedInfoEvent::class.java
                )
                CapDialogsManager.showCapReachedDialog(baseActivity, capReachedInfo.capTotalTimeMin.orZero(), isNeedToBeBlocked)
            }
            "com.torbelor.read.audio.manager.BROADCAST_CAP_TIME_LEFT" -> {
                val capTimeLeftInfo = getSerializable(
                    intent,
                    "com.torbelor.read.audio.manager.BROADCAST_CAP_DATA",
                    CapTimeLeftInfoEvent::class.java
                )
                // The status dialog always receives false as its last argument rather than
                // isNeedToBeBlocked.
                CapDialogsManager.showCapStatusDialogIfNeeded(
                    baseActivity,
                    capTimeLeftInfo.capTimeLeftMin.orZero(),
                    capTimeLeftInfo.capTimeTotalHours.orZero(),
                    false
                )
            }
        }
    }
}
