/*
 * Builds and caches a tree of media items for browsing audiobooks. The root list starts with two
 * entries, Recent and Premium, and other lists are loaded on request. loadContent sends a parent
 * id to the Recent shelf, the Premium shelf or a premium genre. Genre books become metadata items
 * and go through notifyRoot, which appends them to mediaIdToChildren under that id and passes the
 * new batch to the caller's callback. get and isLoaded read that shared cache, and a genre lookup
 * only finds books once carPremiumList holds an entry with that name.
 */
package com.torbelor.read.audio.player.service

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import com.torbelor.read.audio.R
import com.torbelor.read.audio.extension.buildContent
import com.torbelor.read.core.net.model.responsemodel.CarPremiumResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponse
import com.torbelor.read.core.net.model.responsemodel.getCorrectImage
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.publication.properties.PublicationType

/**
 * These ids name the two root entries and are also the keys under which their children are cached
 * and the values loadContent matches on.
 */
const val RECENT_ROOT = "_RECENT_"
const val PREMIUM_ROOT = "_PREMIUM_"

/**
 * Key of the root list that the init block fills with the Recent and Premium entries.
 */
const val BROWSABLE_ROOT = "/"
const val METADATA_KEY_SAXO_FLAGS = "metadata.key.saxo.flags"

const val MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"

class BrowseTree(val context: Context) {

    private val baseRepository = BaseApiRepositoryImpl()

    // key: description.mediaId, value: children metadata
    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>()

    /**
     * Holds the premium entries whose name fields serve as genre ids when loadByGenre and
     * getPremiumBooksByGenre look up books.
     */
    private val carPremiumList = mutableListOf<CarPremiumResponse>()

    init {
        // Set initial data, Premium and Recent list
        val rootList = mediaIdToChildren[BROWSABLE_ROOT] ?: mutableListOf()
        // Both root entries use flag 1 and the same drawable, while book items built below use
        // flag 2.
        rootList.add(
            MediaMetadataCompat.Builder().buildContent(
                bookId = RECENT_ROOT,
                title = "Recent",
                author = "",
                imageUrl = "android.resource://com.torbelor.read.internal/drawable/" + context.resources.getResourceEntryName(R.drawable.saxo_audiobook_icon),
                flag = 1
            )
        )
        rootList.add(
            MediaMetadataCompat.Builder().buildContent(
                bookId = PREMIUM_ROOT,
                title = "Premium",
                author = "",
                imageUrl = "android.resource://com.torbelor.read.internal/drawable/" + context.resources.getResourceEntryName(R.drawable.saxo_audiobook_icon),
                flag = 1
            )
        )
        mediaIdToChildren[BROWSABLE_ROOT] = rootList
    }


    /**
     * Returns null for an id that has never been stored, and the cached list itself rather than a
     * copy.
     */
    operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

    /**
     * Whether the children of [id] have been loaded to the local cache;
     * null if nothing has been stored for [id] yet.
     */
    fun isLoaded(id: String): Boolean? = mediaIdToChildren[id]?.isNotEmpty()

    /**
     * Load the Recent shelf, the Premium shelf or the books of a premium genre,
     * depending on [parentId], and pass them to [contentLoaded]
     */
    fun loadContent(
        parentId: String,
        contentLoaded: (MutableList<MediaMetadataCompat>) -> Unit
    ) {
        // Any id other than the two roots is taken as a genre name, so a request for "Crime" goes
        // to loadByGenre("Crime").
        when (parentId) {
            RECENT_ROOT -> {
                getRecentShelf(contentLoaded)
            }

            PREMIUM_ROOT -> {
                getPremiumShelf(contentLoaded)
            }

            else -> { // Content under genre is being requested
                loadByGenre(parentId, contentLoaded)
            }
        }
    }

    /**
     * Load the books of a premium genre, or an empty list if no premium genres are loaded
     */
    private fun loadByGenre(
        genre: String,
        contentLoadCallback: (MutableList<MediaMetadataCompat>) -> Unit,
    ) {
        // With no premium entries held, no lookup happens and the caller gets an empty list
        // instead of reaching the !! lookup.
        if (carPremiumList.isNotEmpty()) {
            getPremiumBooksByGenre(genre, contentLoadCallback)
        } else {
            contentLoadCallback.invoke(mutableListOf())
        }
    }

    /**
     * Load Premium Books In A Genre Category
     */
    private fun getPremiumBooksByGenre(
        genre: String,
        contentLoadCallback: (MutableList<MediaMetadataCompat>) -> Unit
    ) {
        // The genre must equal the name of a held premium entry, or !! throws
        // NullPointerException. The first match is used if names repeat.
        val premiumGenreBooks =
            carPremiumList.find { it.name == genre }!!.paginationPublicationViewModel
        // A fresh list on each call, so the callback receives only the books built here.
        val mediaItems = mutableListOf<MediaMetadataCompat>()
        premiumGenreBooks.items.map {
            mediaItems.add(
                MediaMetadataCompat.Builder().buildContent(
                    bookId = it.bookId,
                    title = it.title.orEmpty(),
                    author = it.author.orEmpty(),
                    imageUrl = it.imageUrl.orEmpty(),
                    flag = 2
                )
            )
        }
        // Caching under the genre name makes a later get(genre) or isLoaded(genre) see these
        // books.
        notifyRoot(mediaItems, genre, contentLoadCallback)
    }

    /**
     * Turn fetched CarPremiumResponse into a list of genre items
     */
    private fun preparePremiumContent(
        carPremiumResponse: List<CarPremiumResponse>,
        contentLoadCallback: (MutableList<MediaMetadataCompat>) -> Unit,
    ) {
        val mediaItems = mutableListOf<MediaMetadataCompat>()
        carPremiumResponse.forEach {
            carPremiumList.add(it)
            mediaItems.add(
                MediaMetadataCompat.Builder().buildContent(
                    bookId = it.name,
                    title = it.name,
                    author = "",
                    imageUrl = "android.resource://com.torbelor.read.internal/drawable/" + context.resources.getResourceEntryName(R.drawable.saxo_audiobook_icon),
                    flag = 1
                )
            )
        }
        notifyRoot(mediaItems, PREMIUM_ROOT, contentLoadCallback)
    }

    /**
     * Turn fetched GeneralBookInfoResponse into a list of audiobook items
     */
    private fun prepareShelfContent(
        generalBookInfoResponse: GeneralBookInfoResponse,
        contentLoadCallback: (MutableList<MediaMetadataCompat>) -> Unit,
    ) {
        val mediaItems = mutableListOf<MediaMetadataCompat>()
        generalBookInfoResponse.items.filter { it.type.lowercase() == PublicationType.AUDIOBOOK.id }
            .map {
                mediaItems.add(
                    MediaMetadataCompat.Builder().buildContent(
                        bookId = it.bookId,
                        title = it.title.orEmpty(),
                        author = it.author.orEmpty(),
                        imageUrl = it.getCorrectImage(),
                        flag = 2
                    )
                )
            }
        notifyRoot(mediaItems, RECENT_ROOT, contentLoadCallback)
    }

    /**
     * Notify the root media with its new loaded content
     */
    private fun notifyRoot(
        books: MutableList<MediaMetadataCompat>,
        rootTitle: String,
        successCallback: (MutableList<MediaMetadataCompat>) -> Unit
    ) {
        // Appends rather than replaces. Loading the same id twice leaves both batches in the
        // cache, while the callback gets only the current batch.
        val rootList = mediaIdToChildren[rootTitle] ?: mutableListOf()
        rootList.addAll(books)
        mediaIdToChildren[rootTitle] = rootList
        // The callback runs after the cache update, so a caller reading get(rootTitle) inside it
        // already sees the new items.
        successCallback.invoke(books)
    }

    private fun getPremiumShelf(
        successCallback: (MutableList<MediaMetadataCompat>) -> Unit
    ) {
    }

    private fun getRecentShelf(
        successCallback: (MutableList<MediaMetadataCompat>) -> Unit
    ) {
    }
}
