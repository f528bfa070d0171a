/*
 * Builds ExoPlayer media sources for a publication in two forms. One is a concatenation of
 * per-chapter progressive sources read through encrypted file or stream data sources. The other is
 * an HLS stream read through an on-disk cache backed by the network. The HLS path returns its
 * cache with the source, and each call opens a new SimpleCache over the publication's folder. When
 * no tech info is stored, the result is an empty concatenation.
 */
package com.torbelor.read.audio.player.data

import android.content.Context
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.source.ConcatenatingMediaSource2
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.torbelor.read.audio.player.data.datasource.EncryptedFileDataSource
import com.torbelor.read.audio.player.data.datasource.EncryptedStreamDataSource
import com.torbelor.read.audio.utils.AudioUtils
import com.torbelor.read.core.net.RequestHelper
import com.torbelor.read.saxolib.publication.download.techinfo.Chapter
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.TechInfoUtils
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import java.io.File

object DataSourceFactory {

    fun toConcatenatingMediaSource(publication: Publication): ConcatenatingMediaSource2 {
        val chapters = TechInfoUtils.getFetchTechInfo(publication.uuid)?.chapters ?: emptyList()
        val concatenatingMediaSource = ConcatenatingMediaSource2.Builder().apply {
            repeat(chapters.count()) { index ->
                val chapter = chapters[index]
                // The chapter's span, e.g. fileStart 10 and fileEnd 70 giving 60 seconds, is
                // converted by secToMs. It becomes the placeholder duration the concatenation uses
                // until that chapter is prepared.
                val duration = AudioUtils.secToMs(chapter.fileEnd - chapter.fileStart)
                val isOffline = publication.isPublicationDownloaded
                add(
                    createChapterSource(isOffline, publication.uuid, chapter),
                    duration
                )
            }
        }
        return concatenatingMediaSource.build()
    }

    fun toHlsMediaSource(
        context: Context,
        streamUrl: String,
        uuid: String
    ): Pair<Cache, HlsMediaSource> {
        val cache = getDownloadCache(context, uuid)
        val factory = buildDataSourceFactory(context, cache)
        // Wraps the cache factory so every request carries the content network headers before it
        // reaches the cache or network.
        val resolverFactory = ResolvingDataSource.Factory(factory) { dataSpec ->
            dataSpec.withRequestHeaders(RequestHelper.buildContentNetHeaders())
        }
        // Chunkless preparation lets the player prepare from the playlist without first loading
        // media segments.
        val hlsMediaSource =
            HlsMediaSource.Factory(resolverFactory).setAllowChunklessPreparation(true)
                .createMediaSource(MediaItem.fromUri(streamUrl))
        return Pair(cache, hlsMediaSource)
    }

    private fun createChapterSource(
        isOffline: Boolean,
        folderPath: String,
        chapter: Chapter
    ): ProgressiveMediaSource {
        // The data source is picked each time the factory creates one. Downloaded publications
        // read the encrypted chapter file locally, and otherwise the stream source gets the folder
        // path (the uuid) and file name.
        return ProgressiveMediaSource.Factory({
            if (isOffline) EncryptedFileDataSource() else EncryptedStreamDataSource(
                folderPath,
                chapter.fileName
            )
        }).createMediaSource(
            MediaItem.fromUri(
                "file:///${SaxoLibUtils.getChapterPath(folderPath, chapter.fileName)}"
            )
        )
    }


    private fun buildDataSourceFactory(context: Context, cache: Cache): DataSource.Factory {
        // HTTP requests carry a user agent built from the app's name. DefaultDataSource also
        // handles non-HTTP URIs.
        val upstreamFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory()
                .setUserAgent(
                    Util.getUserAgent(
                        context,
                        context.applicationInfo.name
                    )
                )
        )
        return buildReadOnlyCacheDataSource(upstreamFactory, cache)
    }

    private fun buildReadOnlyCacheDataSource(
        upstreamFactory: DataSource.Factory,
        cache: Cache
    ): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    private fun getDownloadCache(context: Context, uuid: String): Cache {
        // SimpleCache locks its folder, so the returned cache must be released before another call
        // for the same uuid.
        return SimpleCache(
            File(
                getDownloadDirectory(context),
                SaxoLibUtils.getFolderPath(uuid)
            ),
            NoOpCacheEvictor(),
            ExoDatabaseProvider(context)
        )
    }

    private fun getDownloadDirectory(context: Context): File {
        // Uses app-specific external storage, or internal storage when that returns null.
        context.getExternalFilesDir(null)?.let { return it }
        return context.filesDir
    }
}
