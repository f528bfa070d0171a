package com.torbelor.read.audio.ui.bookfinished.bookshare.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torbelor.read.audio.ui.bookfinished.bookshare.BookShareFragment
import com.torbelor.read.ui.extension.sendLocalBroadcast

/**
 * Told by the share chooser that a target was picked; lets BookShareFragment move the flow on.
 */
class ShareBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.sendLocalBroadcast(Intent(BookShareFragment.SHARE_ACTION_HAPPENED))
    }
}
