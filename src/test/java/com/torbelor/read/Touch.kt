package com.torbelor.read

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A finger's tap on [view], as its user gives it: the view is scrolled into sight (requestRectangleOnScreen), then a
 * down and an up go to its window at the view's middle. Fails when the view is not shown or has no size within 10 s,
 * lies outside the screen, or when something else takes the touch there (the view is covered).
 */
fun tap(view: View) {
    val main = shadowOf(Looper.getMainLooper())
    main.idle()
    // a screen still coming in (a fragment's transaction, a list's layout) is waited for, as a user does
    val deadline = System.currentTimeMillis() + 10_000
    while (!(view.isShown && view.width > 0 && view.height > 0) && System.currentTimeMillis() < deadline) {
        main.idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    assertTrue("${name(view)} is not shown", view.isShown)
    assertTrue("${name(view)} has no size (${view.width}x${view.height})", view.width > 0 && view.height > 0)
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    main.idleFor(Duration.ofMillis(20))

    val visible = Rect()
    val onScreen = view.getGlobalVisibleRect(visible)
    val window = IntArray(2).also { view.getLocationInWindow(it) }
    val screen = IntArray(2).also { view.getLocationOnScreen(it) }
    val x = window[0] + view.width / 2f
    val y = window[1] + view.height / 2f
    val metrics = view.resources.displayMetrics
    val screenX = screen[0] + view.width / 2
    val screenY = screen[1] + view.height / 2
    assertTrue("${name(view)} lies outside the screen (its middle at $screenX,$screenY of ${metrics.widthPixels}x${metrics.heightPixels})",
        onScreen && screenX in 0 until metrics.widthPixels && screenY in 0 until metrics.heightPixels &&
            visible.contains(window[0] + view.width / 2, window[1] + view.height / 2))

    val root = view.rootView
    val t = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    val taker = generateSequence(root) { touchTarget(it) }.toList()
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    if (view !in taker) fail("${name(view)} is covered: ${taker.lastOrNull()?.let { name(it) }} takes the touch at its middle")
    main.idle()
}

/** The child of [view] that took the last down event, as a ViewGroup keeps it. */
private fun touchTarget(view: View): View? {
    if (view !is ViewGroup) return null
    val target = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }.get(view) ?: return null
    return target.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(target) as View?
}

private fun name(view: View) =
    view.javaClass.simpleName + (runCatching { " " + view.resources.getResourceEntryName(view.id) }.getOrNull() ?: "")
