/*
 * Wraps an event entity and lazily caches its JSON, indented by four.
 */
package com.torbelor.read.saxoread.debug.events

import com.torbelor.read.saxolib.entity.EventEntity

class DebugEventsItem(val data: EventEntity) {

    val jsonString by lazy {
        //pretty json formatted string
        data.buildAsJSON()
            .toString(4)
    }
}
