/*
 * Turns raw touch events on a cover view into two callbacks. Lifting the finger fires onTouch,
 * while a cancel, or a drag that leaves the view's bounds, fires onCancelTouch. A stored timestamp
 * throttles onTouch, so two lifts less than one second apart give one call. Only an accepted
 * ACTION_UP consumes the event; every other path returns false.
 */
package com.torbelor.read.ui.view.viewlistener

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class DetailsCoverTouchListener(private val onTouch: (View) -> Unit,
                                private val onCancelTouch: (View) -> Unit
) : View.OnTouchListener {

    private var lastClickTime: Long = 0

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null && event != null) {
            return when (event.action) {
                MotionEvent.ACTION_UP -> {
                    handleActionUp(v)
                }
                MotionEvent.ACTION_MOVE -> {
                    handleActionMove(v, event)
                }
                MotionEvent.ACTION_CANCEL -> {
                    handleActionCancel(v)
                }
                else -> {
                    false
                }
            }
        }
        return false
    }

    private fun handleActionUp(v: View): Boolean {
        // Example: a lift at 5200 ms after one accepted at 4500 ms is 700 ms apart, so it is
        // dropped and the timestamp is kept.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return false
        }
        onTouch.invoke(v)
        lastClickTime = SystemClock.elapsedRealtime()
        return true
    }

    private fun handleActionMove(v: View, event: MotionEvent): Boolean {
        if (!isMotionEventInsideView(v, event)) {
            onCancelTouch.invoke(v)
        }
        return false
    }

    private fun handleActionCancel(v: View): Boolean {
        onCancelTouch.invoke(v)
        return false
    }

    private fun isMotionEventInsideView(view: View, event: MotionEvent): Boolean {
        val localR = Rect(view.left, view.top, view.right, view.bottom)
        return localR.contains(
            view.left + event.x.toInt(),
            view.top + event.y.toInt()
        )
    }
}
