/*
 * Fills one horizontal recommendation cell from a GeneralBookInfo. The view lookups assign the
 * views the base view holder declares, and the init block wires clicks to onItemSelected with the
 * position the base listener reports. bind pushes the cover, the release date and the
 * accessibility text. onViewRecycled clears the cell.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.base.BaseHorizontalViewHolder

class RecommendationsViewHolder(
    itemView: View,
    val onItemSelected: (Int) -> Unit
) : BaseHorizontalViewHolder(itemView) {

    override var ivCoverOverlay: View = itemView.findViewById(R.id.view_cover_overlay)
    override var ivCover: ImageView = itemView.findViewById(R.id.iv_cover)

    override var ivTypeAudioBook: ImageView = itemView.findViewById(R.id.iv_book_type_audio)
    override var ivTypeEbook: ImageView = itemView.findViewById(R.id.iv_book_type_ebook)

    override var ivComingSoon: ImageView = itemView.findViewById(R.id.iv_coming_soon)
    override var tvComingSoon: TextView = itemView.findViewById(R.id.tv_coming_soon)

    override var tvTitleBackup: TextView = itemView.findViewById(R.id.tv_title_backup)

    private val layoutRoot = itemView.findViewById<ConstraintLayout>(R.id.layout_container)

    fun bind(
        publication: GeneralBookInfo,
        timeFormatUtils: TimeFormatUtils,
    ) {
        loadImage(
            coverUrl = publication.cover,
            availableTypes = publication.availableTypes,
            bookTitle = publication.name
        )
        // Passes the future release date and the caller's formatter to the base class's
        // release-date handling.
        initReleaseDateView(publication.futureReleaseDate, timeFormatUtils)

        // Joins name and author with a period, e.g. "Dune" and "Frank Herbert" give "Dune.Frank
        // Herbert", so the whole container is announced as one label.
        layoutRoot.contentDescription = "${publication.name}.${publication.author}"
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so every findViewById above
     * has already assigned its view when initView and the click setup run here.
     */
    init {
        initView()
        initClickListeners(
            onClick = { position -> onItemSelected(position) }
        )
    }

    /**
     * Delegates to the base class's clear when the cell is recycled.
     */
    fun onViewRecycled() {
        clear()
    }
}
