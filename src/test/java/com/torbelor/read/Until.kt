package com.torbelor.read

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Idles the main looper (moving the host's clock on by [stepMs] each time) until [cond] holds, for at most ten seconds. */
fun until(what: String, stepMs: Long = 0, cond: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!cond()) {
        assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        Thread.sleep(20)
    }
}
