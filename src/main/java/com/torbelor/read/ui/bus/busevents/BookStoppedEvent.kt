/*
 * Listener contract that is notified with the book id when reading stops.
 */
package com.torbelor.read.ui.bus.busevents

import com.torbelor.read.ui.bus.busevents.impl.BookReadingStopped

interface BookStoppedEvent {
    fun onBookStopped(bookStopped: BookReadingStopped)
}
