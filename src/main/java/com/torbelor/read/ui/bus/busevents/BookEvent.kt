/*
 * Listener contract for three book changes: finished state, favourite state and reviews. Each
 * change arrives as its own event object.
 */
package com.torbelor.read.ui.bus.busevents

import com.torbelor.read.ui.bus.busevents.impl.FavouriteChange
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange
import com.torbelor.read.ui.bus.busevents.impl.ReviewChanged

interface BookEvent {
    fun onFinishedChangeEvent(event: FinishedChange)

    fun onFavouriteChangedEvent(event: FavouriteChange)

    fun onReviewAdded(event: ReviewChanged)
}
