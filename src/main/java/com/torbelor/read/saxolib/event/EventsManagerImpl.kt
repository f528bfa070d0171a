/*
 * Records analytics events: both addEventToQueue overloads turn an EventType into its id plus a
 * data string from EventUtils and pass them to WorkerFactory's save-events worker. startTimer,
 * sendTimerInfo and sendLoginInfo report directly through FirebaseHelperApi. startingTime is the
 * shared state, so startTimer must run before sendTimerInfo for the reported minutes to cover the
 * intended span.
 */
package com.torbelor.read.saxolib.event

import android.content.Context
import android.os.SystemClock
import android.util.Pair
import com.torbelor.read.core.manager.FirebaseHelperApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.EventsApi
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.event.utils.EventUtils
import com.torbelor.read.saxolib.work.WorkerFactory

class EventsManagerImpl(
    private val context: Context,
    private val firebaseHelperApi: FirebaseHelperApi
) : EventsApi {

    /**
     * Elapsed-realtime mark set by startTimer; it stays 0 until then, so a timer sent earlier
     * measures from boot.
     */
    private var startingTime = 0L

    /**
     * eventType must be an EventType or the cast throws ClassCastException; unlike the other
     * overload, no auth check is made here.
     */
    override fun <T> addEventToQueue(eventType: T, dataValues: Array<Pair<String, String>>?) {
        val type = eventType as EventType

        WorkerFactory.startSaveEventsWorker(
            context = context,
            eventTypeId = type.id,
            isForceSendEvents = false,
            dataString = EventUtils.buildData(dataValues)
        )
    }

    /**
     * Queues only when AuthDataApi is registered and reports auth data set; otherwise the event is
     * dropped without notice. BOOK_OPEN events are flagged to be sent at once.
     */
    override fun <T> addEventToQueue(eventType: T, productId: Int, productIdentifier: String?, isbn: String?, dataValues: Array<Pair<String, String>>?) {
        AppServices.get(AuthDataApi::class.java)?.let {
            if (it.isUserAuthDataSet == true) {
                val type = eventType as EventType
                WorkerFactory.startSaveEventsWorker(
                    context = context,
                    eventTypeId = type.id,
                    productId = productId,
                    productIdentifier = productIdentifier,
                    isbn = isbn,
                    isForceSendEvents = type.id == EventType.BOOK_OPEN.id,
                    dataString = EventUtils.buildData(dataValues)
                )
            }
        }
    }

    override fun startTimer() {
        startingTime = SystemClock.elapsedRealtime()
    }

    override fun <T> sendTimerInfo(eventType: T) {
        val type = eventType as EventType
        firebaseHelperApi.sendTimeTrackedEvent(type.id, calculateMinuteSpent())
    }

    override fun sendLoginInfo() {
        firebaseHelperApi.sendLoginEvent()
    }

    /**
     * Milliseconds since startTimer divided by 60000, e.g. 90000 ms gives 1.5 minutes.
     */
    private fun calculateMinuteSpent(): Float {
        return (SystemClock.elapsedRealtime()-startingTime)/60000f
    }
}
