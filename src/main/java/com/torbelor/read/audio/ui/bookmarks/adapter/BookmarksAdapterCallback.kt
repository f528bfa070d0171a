/*
 * Receives bookmark row actions, each carrying the bookmark's nullable id.
 */
package com.torbelor.read.audio.ui.bookmarks.adapter

interface BookmarksAdapterCallback {

	fun onBookmarkSelected(id: Int?)

	fun onEditSelected(id: Int?)

	fun onRemoveSelected(id: Int?)

}
