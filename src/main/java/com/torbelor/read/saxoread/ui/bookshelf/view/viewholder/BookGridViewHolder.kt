/*
 * Binds one book to a grid cell and turns taps into selection callbacks, toggling a delete marker
 * in edit mode. bind fills the cover, release date, title and accessibility text, then hands a
 * click lambda and a long-press lambda to initClickListeners. A long press whose callback returns
 * true sets a flag that makes the next click be ignored. The caller owns the list of positions
 * picked for deletion, and this holder adds positions to it and removes them directly.
 */
package com.torbelor.read.saxoread.ui.bookshelf.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.base.BaseBookViewHolder
import com.torbelor.read.ui.extension.getLoadingImageRes

class BookGridViewHolder(
    itemView: View,
    val onItemSelected: (Int) -> Unit,
    private val onLongSelected: (Int) -> Boolean
) : BaseBookViewHolder(itemView) {

    /**
     * Each lookup ends in !!, so a layout missing any of these ids fails as soon as the holder is
     * built.
     */
    override var tvTitleBackup: TextView = itemView.findViewById(R.id.tv_title_backup)!!
    override var ivCover: ImageView = itemView.findViewById(R.id.iv_cover)!!
    override var ivTypeEbook: ImageView = itemView.findViewById(R.id.iv_book_type_ebook)!!
    override var ivTypeAudioBook: ImageView = itemView.findViewById(R.id.iv_book_type_audio)!!
    override var ivComingSoon: ImageView = itemView.findViewById(R.id.iv_coming_soon)!!
    override var tvComingSoon: TextView = itemView.findViewById(R.id.tv_coming_soon)!!
    override var ivCoverOverlay: View = itemView.findViewById(R.id.view_cover_overlay)!!

    private val layoutRoot = itemView.findViewById<ConstraintLayout>(R.id.layout_container)!!
    private val tvTitle = itemView.findViewById<TextView>(R.id.tv_book_title)!!
    private val viewDelete = itemView.findViewById<View>(R.id.view_delete)!!

    // Set after a handled long press so that the click following it is ignored.
    private var blockNextClick = false

    fun bind(
        position: Int,
        book: GeneralBookInfo,
        timeFormatUtils: TimeFormatUtils,
        isEditMode: Boolean = false,
        itemsToDelete: MutableList<Int> = arrayListOf()
    ) {
        loadImage(book)
        initReleaseDateView(book.futureReleaseDate, timeFormatUtils)
        layoutRoot.contentDescription = "${book.name}.${book.author}"
        tvTitle.text = book.name ?: ""
        val selectedToDelete = isItemSelectedToDelete(position, itemsToDelete)
        // The marker shows only when edit mode is on and the position is already in itemsToDelete.
        viewDelete.visibility = if (isEditMode && selectedToDelete) View.VISIBLE else View.GONE

        initClickListeners(
            isEditMode,
            { itemPosition ->
                if (blockNextClick) {
                    // The flag is reset here, so only the one click right after a handled long
                    // press is dropped.
                    blockNextClick = false
                    return@initClickListeners
                }

                onItemSelected(itemPosition)
                // onItemSelected runs before the edit-mode toggle, both in edit mode and out of
                // it.
                handleClickInEditMode(itemPosition, isEditMode, itemsToDelete)
            },
            { itemPosition ->
                if (onLongSelected(itemPosition)) {
                    blockNextClick = true
                }
            }
        )
    }

    private fun loadImage(book: GeneralBookInfo) {
        loadImage(
            book.cover,
            book.availableTypes,
            book.name,
            book.isLoadingItem(),
            book.getLoadingImageRes()
        )
    }

    fun onViewRecycled() {
        clear()
    }

    private fun handleClickInEditMode(
        itemPosition: Int,
        isEditMode: Boolean,
        itemsToDelete: MutableList<Int>
    ): Boolean {
        // Example: with itemsToDelete [2, 5], clicking position 5 hides the marker and leaves [2],
        // while clicking 3 shows it and gives [2, 3]. bind ignores the Boolean result.
        if (isEditMode) {
            val selected = itemsToDelete.any { it == itemPosition }
            viewDelete.visibility = if (selected) View.GONE else View.VISIBLE
            if (selected) {
                // On a MutableList<Int> this removes the value, not the element at that index.
                // Since a position is added only when absent, this path never creates duplicates.
                itemsToDelete.remove(itemPosition)
            } else {
                itemsToDelete.add(itemPosition)
            }
            return true
        }
        return false
    }

    private fun isItemSelectedToDelete(itemPosition: Int, itemsToDelete: List<Int>) =
        itemsToDelete.any { it == itemPosition }
}
