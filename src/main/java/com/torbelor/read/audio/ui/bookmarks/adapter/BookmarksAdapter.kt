/*
 * Shows a list of bookmarks in a RecyclerView, one row per BookmarkModel with title, progress and
 * date. The adapter keeps its own mutable list, which refresh replaces wholesale. Each view holder
 * binds a row and forwards user actions to the optional BookmarksAdapterCallback. Tapping a row
 * reports selection, and tapping the menu icon opens a popup whose edit and remove entries report
 * the bookmark id.
 */
package com.torbelor.read.audio.ui.bookmarks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.audio.R
import com.torbelor.read.audio.extension.titleColor
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils.BookmarkModel
import com.torbelor.read.ui.extension.singleClickListener

class BookmarksAdapter(
    private val bookmarksMenuCallback: BookmarksAdapterCallback?,
    private val bookmarks: MutableList<BookmarkModel> = mutableListOf(),
) : RecyclerView.Adapter<BookmarksAdapter.BookmarkViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_adapter_bookmarks_item, parent, false)
        return BookmarkViewHolder(view, bookmarksMenuCallback)
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        holder.init(bookmarks[position])
    }

    fun refresh(bookmarks: List<BookmarkModel>) {
        // Clears and refills the list held by the adapter, which is the same list passed to the
        // constructor if one was given.
        this.bookmarks.clear()
        this.bookmarks.addAll(bookmarks)
        notifyDataSetChanged()
    }

    class BookmarkViewHolder(
        val view: View,
        private val bookmarksMenuCallback: BookmarksAdapterCallback?
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The !! makes holder creation throw at once if the inflated layout lacks any of these
         * ids.
         */
        private val tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_bookmark_title)!!
        private val tvProgressDate =
            view.findViewById<AppCompatTextView>(R.id.tv_bookmark_progress_date)!!
        private val ivMenu = view.findViewById<ImageView>(R.id.iv_menu)!!
        private val popupAnchor = view.findViewById<View>(R.id.popup_anchor)!!

        fun init(bookmarkModel: BookmarkModel) {
            tvTitle.text = bookmarkModel.title
            // Shown as progress followed by date in parentheses: progress 12 and date x give "12
            // (x)".
            tvProgressDate.text = "${bookmarkModel.progress} (${bookmarkModel.date})"
            // Listeners are set again on every bind, so a recycled holder reports the id of the
            // bookmark it now shows.
            view.singleClickListener {
                bookmarksMenuCallback?.onBookmarkSelected(bookmarkModel.id)
            }

            ivMenu.singleClickListener {
                showPopupMenu(it.context, bookmarksMenuCallback, bookmarkModel.id)
            }
        }

        private fun showPopupMenu(
            context: Context,
            bookmarksMenuCallback: BookmarksAdapterCallback?,
            id: Int?
        ) {
            // The theme wrapper styles the popup, and the popup is anchored to the popupAnchor
            // view rather than to the tapped icon.
            val popup =
                PopupMenu(ContextThemeWrapper(context, R.style.SaxoTheme_DayNight_PopupMenuTheme), popupAnchor)
            popup.menuInflater.inflate(R.menu.menu_bookmarks, popup.menu)
            val removeItem = popup.menu.findItem(R.id.remove)
            removeItem.titleColor(ContextCompat.getColor(context, R.color.day_night_saxo_red))
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.edit -> {
                        bookmarksMenuCallback?.onEditSelected(id)
                    }

                    R.id.remove -> {
                        bookmarksMenuCallback?.onRemoveSelected(id)
                    }
                }
                // Returning true marks every menu click as handled, including item ids other than
                // edit and remove.
                true
            }
            popup.show()
        }
    }
}
