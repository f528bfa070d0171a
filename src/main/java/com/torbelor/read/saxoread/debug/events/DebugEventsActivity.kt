/*
 * Hosts DebugEventsFragment inside the activity_debug_events layout.
 */
package com.torbelor.read.saxoread.debug.events

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torbelor.read.saxoread.R

class DebugEventsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_events)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cl_content, DebugEventsFragment())
                .commit()
        }

    }
}
