/*
 * Prepares the playable audio for a publication identified by uuid, choosing between an HLS stream
 * and a concatenated media source, and publishes media-session metadata with cover art. The public
 * entry points first release any previous HLS cache, then obtain a Publication either from the
 * local database or from the book-data API, and pass it to updateMediaData, which sets the
 * metadata provider and stores the resulting AudioData. load must run before the other calls,
 * because it sets the lateinit uuid; updateMediaData reads tech info by that uuid, and
 * switchToConcatenatingMediaSource fetches data with it, so calling either first throws. The cache
 * field is the only state tied to HLS and is replaced on each HLS build.
 */
package com.torbelor.read.audio.player.provider

import android.content.Context
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.torbelor.read.audio.extension.buildMediaSessionData
import com.torbelor.read.audio.player.data.DataSourceFactory
import com.torbelor.read.audio.player.model.AudioPosition
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.EncryptedStreamResponse
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.saxolib.publication.download.techinfo.FetchTechInfo
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AudioProvider(
    private val context: Context,
    val baseApiRepository: BaseApiRepository,
) {

    private val loggingApi: LoggingManagerApi by lazy { AppServices.get(LoggingManagerApi::class.java) }

    /**
     * Holds the cache returned with the most recent HLS source so that later reloads and release()
     * can free it; it stays null until an HLS source is built.
     */
    private var cache: Cache? = null

    lateinit var uuid: String

    var audioData: AudioData? = null

    /**
     * Falls back to position zero while no audio data has been built.
     */
    val initialProgress: AudioPosition
        get() = audioData?.initialAudioPosition ?: AudioPosition(0L)

    suspend fun load(uuid: String, mediaSessionConnector: MediaSessionConnector) {
        this.uuid = uuid
        cache?.release()
        withContext(Dispatchers.Default) {
            // The pair's first value becomes isOnlineStream: a publication already in the database
            // is played offline, while one fetched from the API is streamed. A failed fetch yields
            // null, and updateMediaData then leaves audioData unchanged.
            val publication = if (PublicationDBUtils.isLoaded(uuid)) {
                false to PublicationDBUtils.getPublication(uuid)
            } else {
                true to getBookData(uuid)
            }
            updateMediaData(publication.first, publication.second, mediaSessionConnector, false)
        }
    }

    suspend fun switchToConcatenatingMediaSource(mediaSessionConnector: MediaSessionConnector) {
        cache?.release()
        withContext(Dispatchers.Default) {
            // Always refetches book data and forces the concatenated source, even when an HLS
            // stream would otherwise be chosen.
            updateMediaData(true, getBookData(uuid), mediaSessionConnector, true)
        }
    }

    suspend fun switchOnlineOffline(uuid: String, online: Boolean, mediaSessionConnector: MediaSessionConnector) {
        cache?.release()
        withContext(Dispatchers.Default) {
            // Does nothing if nothing has been loaded yet.
            val publication = audioData?.publication ?: return@withContext
            publication.setExistOffline(!online)
            // For live-stream content the fetch is run only for its side effects, which re-save
            // the tech info and update the stored publication; its return value is not used.
            if (publication.isLiveStreamContent) {
                getBookData(uuid)
            }
            updateMediaData(publication = publication, isOnlineStream = online, mediaSessionConnector = mediaSessionConnector)
        }
    }

    fun buildSeekPosition(milliseconds: Long): AudioPosition {
        return AudioPosition(milliseconds, 0)
    }

    fun release() {
        cache?.release()
    }

    private suspend fun updateMediaData(
        isOnlineStream: Boolean,
        publication: Publication?,
        mediaSessionConnector: MediaSessionConnector,
        isForceSwitchToNonHls: Boolean = false,
    ) {
        publication ?: return
        // If no tech info is stored for the current uuid, neither the metadata nor audioData
        // changes.
        val techInfo = TechInfoUtils.getFetchTechInfo(uuid) ?: return
        // Below Android 11 the metadata is set at once without a cover image; on newer versions
        // the method waits for the cover bitmap before building audio data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            mediaSessionConnector.setMediaMetadataProvider {
                MediaMetadataCompat.Builder().buildMediaSessionData(
                    publication,
                    techInfo,
                    null,
                )
            }
        } else {
            loadCoverBitmap(publication, techInfo, mediaSessionConnector)
        }
        refreshAudioData(isForceSwitchToNonHls, isOnlineStream, publication, techInfo)
    }

    private suspend fun loadCoverBitmap(
        publication: Publication,
        techInfo: FetchTechInfo,
        mediaSessionConnector: MediaSessionConnector,
    ) {
        // Suspends until the loader calls either the success or the failure callback. The
        // placeholder callback only sets interim metadata and does not resume, so a later success
        // or failure still replaces it.
        suspendCoroutine<Unit> { continuation ->
            AppServices.get(ImageLoaderApi::class.java).loadImageAsBitmap(
                context,
                publication.imageUrl,
                { result ->
                    mediaSessionConnector.setMediaMetadataProvider {
                        MediaMetadataCompat.Builder().buildMediaSessionData(
                            publication,
                            techInfo,
                            result,
                        )
                    }
                    continuation.resume(Unit)
                },
                { placeholder ->
                    mediaSessionConnector.setMediaMetadataProvider {
                        MediaMetadataCompat.Builder().buildMediaSessionData(
                            publication,
                            techInfo,
                            placeholder,
                        )
                    }
                },
                {
                    loggingApi.error(Throwable("AudioProvider.loadCoverBitmap failed for url: ${publication.imageUrl}"))
                    mediaSessionConnector.setMediaMetadataProvider {
                        MediaMetadataCompat.Builder().buildMediaSessionData(
                            publication,
                            techInfo,
                            null,
                        )
                    }
                    continuation.resume(Unit)
                },
            )
        }
    }

    private suspend fun refreshAudioData(
        isForceSwitchToNonHls: Boolean,
        isOnlineStreaming: Boolean,
        publication: Publication,
        techInfo: FetchTechInfo,
    ) {
        when {
            // The concatenated source is used when it is forced, when playback is offline, or when
            // the publication has no HLS conversion. For example, online=true, converted=true and
            // forced=false is the only combination that tries HLS.
            isForceSwitchToNonHls || !isOnlineStreaming || !publication.isConvertedToHls() -> {
                audioData = createConcatAudioData(publication, techInfo)
            }
            else -> {
                val link = getHlsStreamUrl(publication)
                // When no link comes back after the retries, the error is logged and reported to
                // analytics, and playback falls back to the concatenated source instead of
                // failing.
                if (link == null) {
                    loggingApi.error(Throwable("No hls stream url in response object. Publication: ${publication.uuid}:${publication.isbn}"))
                    AppServices.get(AnalyticsApi::class.java).app(
                        Analytics.AppAction.PLAYER_FAILOVER_HIT_NO_HLS_URL,
                        "${publication.uuid}:${publication.isbn}",
                    )
                    audioData = createConcatAudioData(publication, techInfo)
                } else {
                    audioData = createHlsAudioData(link, publication, techInfo)
                }
            }
        }
    }

    // Requests the stream link up to HLS_TRY_COUNT times, waiting a second between attempts.
    private suspend fun getHlsStreamUrl(publication: Publication): String? {
        var result: ApiResult<EncryptedStreamResponse>? = null
        repeat(HLS_TRY_COUNT) {
            result = baseApiRepository.getHlsStream(publication.uuid)
            // A Success with a null or empty link counts as a failed attempt, just like an Error.
            val link = (result as? ApiResult.Success)?.data?.link
            if (!link.isNullOrEmpty()) {
                return link
            }
            // The wait also runs after the final attempt, so three failures take about three
            // seconds in total.
            delay(ONE_SECOND)
        }
        (result as? ApiResult.Error)?.let {
            ResponseHelper.getInstance().handleError(it.error, null)
        }
        return (result as? ApiResult.Success)?.data?.link?.takeIf { it.isNotEmpty() }
    }

    internal suspend fun getBookData(uuid: String): Publication? {
        return withContext(Dispatchers.IO) { baseApiRepository.getBookData(uuid).blockingGet() }
            .let { result ->
                when {
                    // Accepts only a successful response whose body reports size 1. It saves the
                    // single item's tech info to disk under its bookId and returns the created or
                    // updated publication. Any other response gives null.
                    result.isSuccessful && result.body() != null && result.body()?.size == 1F -> {
                        result.body()?.items?.get(0)?.let { item ->
                            TechInfoUtils.saveTechInfoToDisc(item.techInfo, item.bookId)
                            PublicationDBUtils.createOrUpdatePublication(item, null, false)
                        }
                    }
                    else -> null
                }
            }
    }

    private fun getLengthInSeconds(totalLength: Long): Int {
        return SaxoLibUtils.convertToSeconds(totalLength)
    }

    private fun createConcatAudioData(publication: Publication, techInfo: FetchTechInfo): AudioData {
        return AudioData(
            mediaSource = DataSourceFactory.toConcatenatingMediaSource(publication),
            publication = publication,
            techInfo = techInfo,
            totalAudioLength = getLengthInSeconds(techInfo.totalLength),
        )
    }

    private fun createHlsAudioData(hlsStreamUrl: String, publication: Publication, techInfo: FetchTechInfo): AudioData {
        // The pair's first element is the cache, which is kept so it can be released later; the
        // second element is the HLS media source stored in AudioData.
        return DataSourceFactory.toHlsMediaSource(context, hlsStreamUrl, this@AudioProvider.uuid)
            .also { this@AudioProvider.cache = it.first }
            .second.let {
                AudioData(
                    hlsStreamUrl = hlsStreamUrl,
                    mediaSource = it,
                    publication = publication,
                    techInfo = techInfo,
                    totalAudioLength = getLengthInSeconds(techInfo.totalLength),
                )
            }
    }

    /**
     * hlsStreamUrl keeps its empty default for concatenated sources, so it is only meaningful when
     * an HLS source was built.
     */
    data class AudioData(
        val hlsStreamUrl: String = "",
        val mediaSource: MediaSource,
        val publication: Publication,
        val techInfo: FetchTechInfo,
        val totalAudioLength: Int,
    ) {
        /**
         * True only when the publication is marked as live-stream content and the source really is
         * HLS; a concatenated fallback for live content gives false.
         */
        val isHlsStream: Boolean
            get() = publication.isLiveStreamContent && mediaSource is HlsMediaSource
        /**
         * Converts the stored progress fraction into milliseconds, truncating to whole seconds
         * first. For example, 3600 seconds × 0.2504 = 901.44, which becomes 901 and then 901000
         * ms.
         */
        val initialAudioPosition: AudioPosition
            get() = AudioPosition(1000L * (totalAudioLength * publication.fraction).toInt())
    }

    companion object {
        const val ONE_SECOND = 1_000L
        const val HLS_TRY_COUNT = 3
    }
}
