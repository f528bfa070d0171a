/*
 * Calls onTouch when a finger lifts off a grid cover, dropping lifts within one second of the last
 * accepted one except in edit mode. It never consumes the event, so the view's own handling still
 * runs.
 */
package com.torbelor.read.ui.view.viewlistener

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class GridCoverTouchListener(
    private val isEditMode: Boolean,
    private val onTouch: (View) -> Unit
) : View.OnTouchListener{

    private var lastClickTime: Long = 0

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null) {
            if (event?.action == MotionEvent.ACTION_UP) {
                return handleActionUp(v)
            }
        }
        return false
    }

    private fun handleActionUp(v: View): Boolean {
        if (!isEditMode && (SystemClock.elapsedRealtime() - lastClickTime < 1000L)){
            return false
        }
        onTouch.invoke(v)
        lastClickTime = SystemClock.elapsedRealtime()
        return false
    }

}
