/*
 * Wraps a click callback so that clicks arriving within CLICK_DELAY_TIME of the last accepted
 * click are dropped.
 */
package com.torbelor.read.ui.utils

import android.os.SystemClock
import android.view.View

class SingleClickListener(private val onSingleClick: (v: View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked = 0L
    override fun onClick(v: View?) {
        // lastTimeClicked starts at 0, so the first click passes.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < CLICK_DELAY_TIME) {
            return
        } else {
            lastTimeClicked = SystemClock.elapsedRealtime()
            onSingleClick(v!!)
        }
    }
}
