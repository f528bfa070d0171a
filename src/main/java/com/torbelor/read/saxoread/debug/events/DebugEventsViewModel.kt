/*
 * Loads every stored event row into a debug list adapter, one page at a time. Creating the view
 * model starts the first load. Each page is queried off the main thread with an ORMLite limit and
 * offset, then appended to the adapter back in viewModelScope. A full page triggers the next one.
 */
package com.torbelor.read.saxoread.debug.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.j256.ormlite.dao.Dao
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.entity.EventEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebugEventsViewModel : ViewModel() {

    /**
     * Starts empty and only ever grows through appendData.
     */
    val eventsAdapter: DebugEventsAdapter by lazy { DebugEventsAdapter(arrayListOf()) }
    /**
     * True while a page query is running.
     */
    var isLoading = false
    /**
     * Row offset for the next query, advanced by each page's size.
     */
    private var startIndex = 0L

    private val dbDao: Dao<EventEntity, Int> by lazy { DatabaseHelper.getInstance().eventsEntityDao }
    private val logger: LoggingManagerApi by lazy { AppServices.get(LoggingManagerApi::class.java) }

    init {
        loadEvents(startIndex)
    }

    private fun loadEvents(offsetRow: Long) {
        viewModelScope.launch {
            isLoading = true
            val events = withContext(Dispatchers.IO) { offsetRow.getEventsToSend() }
            eventsAdapter.appendData(events.map { DebugEventsItem(it) })
            isLoading = false
            startIndex += events.size
            // Paging stops at the first short page. For example, 250 rows give pages of 100, 100
            // and 50. 200 rows need a third query that returns nothing.
            if (events.size.toLong() == EVENTS_FETCHES_LIMIT) loadEvents(startIndex)
        }
    }

    /**
     * The receiver is the row offset. On any exception the list comes back empty, which also ends
     * paging.
     */
    private fun Long.getEventsToSend(): List<EventEntity> {
        return try {
            val preparedQuery = dbDao.queryBuilder().apply {
                limit(EVENTS_FETCHES_LIMIT)
                offset(this@getEventsToSend)
            }.prepare()
            dbDao.query(preparedQuery)
        } catch (e: Exception) {
            e.printStackTrace()
            logger.error(Logger.Category.SaxoSendEventsWorkerGetEvents, "", e)
            return emptyList()
        }
    }

    companion object {
        private const val EVENTS_FETCHES_LIMIT = 100L
    }
}
