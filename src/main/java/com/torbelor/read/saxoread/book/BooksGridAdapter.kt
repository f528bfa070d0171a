/*
 * Feeds a grid RecyclerView from one flat list of GeneralBookInfo entries. Each entry's flags make
 * it a book cell, a full-width category strip, or a footer row. Callers replace the list through
 * refreshAdapter, which diffs by uuid and carries the deletion selection across to the new
 * positions. addFooter and removeFooter manage the trailing loading row, and binding that row
 * calls loadItems. Edit mode and the selected positions are handed to BookGridViewHolder at bind
 * time. SpanLookup has to be set on the GridLayoutManager so that non-book rows span the full
 * width.
 */
package com.torbelor.read.saxoread.book

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.AdapterCategoriesItemViewBinding
import com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.BookGridViewHolder
import com.torbelor.read.ui.extension.isLandscape
import com.torbelor.read.ui.extension.isTablet

class BooksGridAdapter(
    private val context: Context,
    private val openBook: (GeneralBookInfo) -> Unit,
    private val loadItems: () -> Unit = {},
    private val openCategory: (Category) -> Unit = {},
    private val onEditClicked: (GeneralBookInfo) -> Boolean = { false }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Reads view types through getItemViewType on every call, so spans follow whatever the list
    // holds at layout time.
    val spanLookup by lazy {
        SpanLookup(context, ::getItemViewType)
    }

    private val timeFormatUtils = TimeFormatUtils()
    private val adapterPublications = arrayListOf<GeneralBookInfo>()
    // Positions of books marked for deletion, not ids; refreshAdapter shifts them when the list
    // changes.
    private val selectedItemsToDelete = mutableListOf<Int>()

    // position selected on long click, added to the selection when edit mode turns on
    var preSelectOnEdit: Int? = null

    var isEditModeActive = false
        set(value) {
            // Only a real change of state does anything, so assigning the current value keeps the
            // selection. On a change the selection is reset and then seeded with preSelectOnEdit:
            // a long click on position 4 followed by turning edit mode on gives a selection of
            // [4].
            if ((isEditModeActive == false && value) ||
                (isEditModeActive == true && value.not())) {
                field = value
                selectedItemsToDelete.clear()
                preSelectOnEdit?.let { index ->
                    selectedItemsToDelete.add(index)
                    preSelectOnEdit = null
                }
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FOOTER_VIEW -> {
                val v: View = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.saxo_footer, viewGroup, false)
                FooterViewHolder(v)
            }
            CATEGORIES_LIST_VIEW -> {
                val binding = AdapterCategoriesItemViewBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                CategoriesViewHolder(binding, openCategory)
            }
            BOOK_VIEW -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.adapter_book_grid_item, viewGroup, false)
                // Both lambdas receive adapter positions, and getOrNull ignores a position that is
                // no longer in the list.
                return BookGridViewHolder(view, { position ->
                    adapterPublications.getOrNull(position)?.let(openBook)
                }, { position ->
                    adapterPublications.getOrNull(position)?.let { book ->
                        preSelectOnEdit = position
                        // preSelectOnEdit is set before onEditClicked runs, so edit mode switched
                        // on inside that callback already sees it. A false result means edit mode
                        // was not entered, so the pending position is dropped.
                        onEditClicked(book).also { isEditClicked ->
                            if (isEditClicked.not()) {
                                preSelectOnEdit = null
                            }
                        }
                    } ?: false
                })
            }
            else -> onCreateViewHolder(viewGroup, BOOK_VIEW)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            FOOTER_VIEW -> {
                // Binding the footer is what requests more items, so this fires each time the
                // footer row is bound as it scrolls into view.
                loadItems()
            }
            CATEGORIES_LIST_VIEW -> {
                val holder = viewHolder as CategoriesViewHolder
                val item = adapterPublications[position]
                holder.bind(item)
            }
            BOOK_VIEW -> {
                val holder = viewHolder as BookGridViewHolder
                val item = adapterPublications[position]
                // Edit state and the shared selection list are passed on every bind, which is why
                // the isEditModeActive setter rebinds the whole list.
                holder.bind(position, item, timeFormatUtils, isEditModeActive, selectedItemsToDelete)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BookGridViewHolder)
            holder.onViewRecycled()
    }

    override fun getItemCount(): Int {
        return adapterPublications.size
    }

    override fun getItemId(position: Int): Long {
        return adapterPublications[position].uuid.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val book = adapterPublications[position]
        // The footer flag is checked first, so a footer entry is never drawn as a category strip.
        return when {
            book.footer -> FOOTER_VIEW
            book.categoryOptions != null -> CATEGORIES_LIST_VIEW
            else -> BOOK_VIEW
        }
    }

    // Appends a placeholder entry flagged as a footer; it carries no book data and serves only as
    // the loading row.
    fun addFooter() {
        val book = GeneralBookInfo()
        book.footer = true
        adapterPublications.add(book)
        notifyItemInserted(adapterPublications.size - 1)
    }

    // Removes the last entry only when it is a footer; an empty list or a trailing book is left
    // unchanged.
    fun removeFooter() {
        if (adapterPublications.isNotEmpty()) {
            val position = adapterPublications.size - 1
            if (adapterPublications[position].footer) {
                adapterPublications.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    fun refreshAdapter(publications: List<GeneralBookInfo>) {
        val tempAdapterPublications = publications
        // The footer is dropped first so it does not take part in the diff as an old item.
        removeFooter()
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return adapterPublications.size
            }

            override fun getNewListSize(): Int {
                return tempAdapterPublications.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldBook = adapterPublications[oldItemPosition]
                val newBook = tempAdapterPublications[newItemPosition]
                return oldBook.uuid == newBook.uuid
            }

            // Only the cover is compared, so other changes to a book with the same uuid do not
            // cause a rebind.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldBook = adapterPublications[oldItemPosition]
                val newBook = tempAdapterPublications[newItemPosition]
                return oldBook.cover == newBook.cover
            }
        }
        // The callback reads adapterPublications live, so the diff must be computed before the
        // list is replaced below.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // Selected old positions move to their new places: with [2] selected and one book inserted
        // at the front, the selection becomes [3]. Selections whose books were removed are
        // dropped.
        val remappedSelection = selectedItemsToDelete.mapNotNull { index ->
            if (index in adapterPublications.indices) {
                diffResult.convertOldPositionToNew(index)
                    .takeIf { it != DiffUtil.DiffResult.NO_POSITION }
            } else null
        }
        selectedItemsToDelete.clear()
        selectedItemsToDelete.addAll(remappedSelection)
        adapterPublications.clear()
        adapterPublications.addAll(tempAdapterPublications)
        // Dispatched after the swap so that RecyclerView rebinds against the new contents.
        diffResult.dispatchUpdatesTo(this)
    }

    fun getSelectedCount(): Int {
        return selectedItemsToDelete.size
    }

    // Selected positions outside the current list are skipped instead of throwing.
    fun getSelectedBooks(): List<GeneralBookInfo> {
        return selectedItemsToDelete.mapNotNull { index ->
            adapterPublications.getOrNull(index)
        }
    }

    fun clearAll() {
        adapterPublications.clear()
        notifyDataSetChanged()
    }

    class SpanLookup(val context: Context, val getType: (position: Int) -> Int) :
        GridLayoutManager.SpanSizeLookup() {

        /**
         * Books take one column, while footer and category rows span the whole grid, for example
         * three columns on a phone.
         */
        override fun getSpanSize(position: Int): Int {
            return when (getType(position)) {
                BOOK_VIEW -> ONE_COLUMN
                FOOTER_VIEW, CATEGORIES_LIST_VIEW -> getGridColumnCount(context)
                else -> ONE_COLUMN
            }
        }
    }

    companion object {
        const val GRID_COLUMNS_COUNT_PHONE = 3
        const val GRID_COLUMNS_COUNT_TABLET = 4
        const val GRID_COLUMNS_COUNT_TABLET_LANDSCAPE = 5
        private const val ONE_COLUMN = 1
        const val BOOK_VIEW = 0
        private const val FOOTER_VIEW = 1
        private const val CATEGORIES_LIST_VIEW = 2
        /**
         * Tablets get 5 columns in landscape and 4 in portrait; any other device gets 3.
         */
        fun getGridColumnCount(context: Context): Int = when {
            context.isTablet() -> {
                if (context.isLandscape()) GRID_COLUMNS_COUNT_TABLET_LANDSCAPE else GRID_COLUMNS_COUNT_TABLET
            }
            else -> GRID_COLUMNS_COUNT_PHONE
        }
    }
}
