package com.torbelor.read.audio.player.subscribers

import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.manager.inappreview.InAppReviewManager
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.EventsApi
import com.torbelor.read.saxolib.event.types.AudioEventType
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.event.utils.EventUtils
import com.torbelor.read.saxolib.publication.download.techinfo.Chapter
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.PublicationPositionManager

/**
 *
 * Reports audio events - new position (that is written locally),
 * playback started, playback stopped to backend server via [EventsApi].
 */
class AudioEventsReporter {

    private val manager = PublicationPositionManager()

    /**
     * Position in seconds of the last sent progress event. Zero counts as none sent, so every call
     * at second 0 sends an event.
     */
    private var mSentEventsCounter = 0

    /**
     * -1 means no position has been saved yet, so the first onProgress call always saves.
     */
    private var mSavedPositionCounter = -1

    /**
     * @param eventType event of [EventType] class
     * @param publication current [Publication]
     * @param audioEventType type of event
     * @param position new audio position in seconds
     * @param totalLength total audiobook length in seconds
     */
    private fun postEvent(
        eventType: EventType,
        publication: Publication?,
        audioEventType: AudioEventType,
        position: Int,
        totalLength: Int
    ) {
        val eventsApi = AppServices.get(EventsApi::class.java)
        if (eventsApi != null) {
            when (audioEventType) {
                // The timer is started or flushed even when publication is null. Only the queued
                // event needs a publication.
                AudioEventType.START -> {
                    eventsApi.startTimer()
                }

                AudioEventType.STOP -> {
                    eventsApi.sendTimerInfo(EventType.AUDIO_SPENT_TIME)
                }

                else -> {}
            }
            publication?.let {
                eventsApi.addEventToQueue(
                    eventType,
                    it.productIdUpdated,
                    it.productIdentifier,
                    it.isbn,
                    EventUtils.buildAudio(audioEventType, position.toLong(), totalLength.toLong())
                )
            }
        }
    }

    /**
     * Save current audio position
     */
    private fun savePosition(
        publication: Publication,
        positionSec: Int,
        totalLength: Int,
        currentChapter: Chapter,
        positionInChapterMillis: Long
    ) {
        mSavedPositionCounter = positionSec
        // A zero length gives 0.0 instead of dividing by zero. The result is a fraction, not a
        // percent: 90 of 360 seconds gives 0.25.
        val percent: Double = if (totalLength == 0) {
            0.0
        } else {
            positionSec.toDouble() / totalLength
        }
        val updatedPublication = manager.saveAudioPositionLocally(
            SaxoBaseApplication.getAppContext(),
            publication.uuid,
            currentChapter.fileName,
            AudioUtils.msToMicro(positionInChapterMillis),
            percent
        )
        // The position is synced only when the local save returned an updated publication.
        if (updatedPublication != null) {
            manager.syncPosition(true, updatedPublication)
        }
    }


    /**
     * @param publication current [Publication]
     * @param positionSec new audio position in seconds
     * @param totalLength total audiobook length in seconds
     * @param force send the progress event regardless of
     * [EVENT_REPORT_TIME_LIMIT]
     *
     */
    fun onProgress(
        publication: Publication,
        positionSec: Int,
        totalLength: Int,
        currentChapter: Chapter,
        positionInChapterMillis: Long,
        force: Boolean
    ) {
        // save position at least every SAVE_POSITION_TIME_LIMIT seconds, or when seeking backwards
        if (mSavedPositionCounter == -1 || positionSec - mSavedPositionCounter !in 0 until SAVE_POSITION_TIME_LIMIT) {
            // Example: last saved at 100 s. Positions 100 to 129 are skipped, 130 saves, and a
            // seek back to 90 gives -10, which is outside the range, so it saves.
            savePosition(publication, positionSec, totalLength, currentChapter, positionInChapterMillis)
        }

        // send progress event at least every EVENT_REPORT_TIME_LIMIT seconds, or when seeking backwards
        if (!force
            && mSentEventsCounter != 0
            && positionSec - mSentEventsCounter in 0 until EVENT_REPORT_TIME_LIMIT) {
            // Example: last sent at 200 s. Positions 200 to 259 return here unless force is set,
            // 260 sends, and any backward seek sends.
            return
        }
        mSentEventsCounter = positionSec
        // Reading time grows once per sent progress event, not once per call.
        InAppReviewManager.incrementReadingTime()
        postEvent(EventType.AUDIO_STATE, publication, AudioEventType.PROGRESS, positionSec, totalLength)
    }

    /**
     *
     * @param publication current [Publication]
     * @param currentPosition current audio position in seconds
     * @param totalLength total audiobook length in seconds
     */
    fun onPlaybackStarted(publication: Publication?, currentPosition: Int, totalLength: Int) {
        postEvent(EventType.AUDIO_STATE, publication, AudioEventType.START, currentPosition, totalLength)
    }

    /**
     *
     * @param publication current [Publication]
     * @param currentPosition current audio position in seconds
     * @param totalLength total audiobook length in seconds
     */
    fun onPlaybackStopped(
        publication: Publication,
        currentPosition: Int,
        totalLength: Int,
        currentChapter: Chapter,
        positionInChapterMillis: Long
    ) {

        // force save position on stop event
        savePosition(publication, currentPosition, totalLength, currentChapter, positionInChapterMillis)
        // The position is saved before the STOP event, so the stored position matches the reported
        // one.
        postEvent(EventType.AUDIO_STATE, publication, AudioEventType.STOP, currentPosition, totalLength)
    }

    companion object {
        /**
         * Both limits are in seconds of playback position.
         */
        private const val SAVE_POSITION_TIME_LIMIT = 30
        private const val EVENT_REPORT_TIME_LIMIT = 60
    }
}
