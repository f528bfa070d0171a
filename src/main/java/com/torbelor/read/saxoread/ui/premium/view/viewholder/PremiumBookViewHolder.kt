/*
 * Binds one premium book to a horizontal list item. The base holder draws the cover, the type
 * badges and the release date, and this holder supplies its layout's views for that. bind wires
 * the click callbacks by adapter position, sets the accessibility text and, in the active-books
 * carousel only, shows reading progress as a bar and a percent label.
 */
package com.torbelor.read.saxoread.ui.premium.view.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.net.model.responsemodel.getCorrectImage
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.properties.PublicationType
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.bookshelf.view.viewholder.base.BaseHorizontalViewHolder
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.ui.extension.orZero

/**
 * View holder of a premium book item.
 * */
class PremiumBookViewHolder(
    itemView: View,
    val onItemSelected: (position: Int) -> Unit,
    val onLongLick: (position: Int) -> Unit
) : BaseHorizontalViewHolder(itemView) {

    /**
     * These overrides point the base class's image and release-date logic at this layout's views.
     */
    override var tvTitleBackup: TextView = itemView.findViewById(R.id.tv_title_backup)
    override var ivCover: ImageView = itemView.findViewById(R.id.iv_cover)
    override var ivTypeEbook: ImageView = itemView.findViewById(R.id.iv_book_type_ebook)
    override var ivTypeAudioBook: ImageView = itemView.findViewById(R.id.iv_book_type_audio)
    override var ivComingSoon: ImageView = itemView.findViewById(R.id.iv_coming_soon)
    override var tvComingSoon: TextView = itemView.findViewById(R.id.tv_coming_soon)
    override var ivCoverOverlay: View = itemView.findViewById(R.id.view_cover_overlay)

    private val layoutRoot = itemView.findViewById<ConstraintLayout>(R.id.layout_container)

    private var pbBookProgress: ProgressBar = itemView.findViewById(R.id.pb_book_progress)
    private var tvBookProgress: TextView = itemView.findViewById(R.id.tv_book_progress)

    init {
        initView()
    }

    /**
     * isActiveBooksCarousel switches on custom long-press handling and is the only case where
     * progress can become visible.
     */
    fun bind(
        publication: GeneralBookInfoResponseItem,
        timeFormatUtils: TimeFormatUtils,
        isActiveBooksCarousel: Boolean = false
    ) {
        // The first parameter keeps its default value.
        initClickListeners(
            isEditMode = false,
            onClick = { onItemSelected(it) },
            onLongClick = { onLongLick(it) },
            isCustomLongPressHandling = isActiveBooksCarousel
        )

        loadImage(publication)
        initReleaseDateView(publication.futureStreamingReleaseDate, timeFormatUtils)
        // Title and author joined by a period, for example "Emma.Austen", are read as one label by
        // accessibility services.
        layoutRoot.contentDescription =
            "${publication.title}.${publication.author}"

        updateBookProgressView(publication, isActiveBooksCarousel)
    }

    private fun loadImage(publication: GeneralBookInfoResponseItem) {
        val imageSrc = publication.getCorrectImage()
        // Each available type string is mapped to a PublicationType so the base loader can pick
        // the ebook or audiobook badges.
        val types = publication.availableTypes.map { PublicationType.define(it) }
        loadImage(imageSrc, types, publication.title, publication.isLoadingItem)
    }

    private fun updateBookProgressView(
        publication: GeneralBookInfoResponseItem,
        isActiveBooksCarousel: Boolean
    ) {
        // adjustProgress is reached through BookDetailsViewModel's companion scope; an adjusted
        // 0.456 times 100 is 45.6, which toInt truncates to 45, and a null value stays null.
        val positionPercent =
            with(BookDetailsViewModel) { publication.positionPercent.adjustProgress() }?.times(
                FLOAT_PERCENTAGE_MULTIPLIER
            )?.toInt()

        // A null percent becomes 0, which hides the views below.
        val progress = positionPercent.orZero()

        // Outside the carousel, or at 0 percent, both the bar and the label are gone.
        val isVisibleProgress =
            if (isActiveBooksCarousel && progress != 0) View.VISIBLE else View.GONE

        pbBookProgress.visibility = isVisibleProgress
        tvBookProgress.visibility = isVisibleProgress

        pbBookProgress.progress = progress
        tvBookProgress.text = "$progress%"
    }

    fun onViewRecycled() {
        clear()
    }

    companion object {
        private const val FLOAT_PERCENTAGE_MULTIPLIER = 100
    }
}
