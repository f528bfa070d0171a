/*
 * Shows a book's length, rating, language and release year as four labelled blocks from one
 * inflated binding. Each constructor copies the blocks' title and value views into lateinit
 * fields. updateMetadata is the entry point: it writes the titles, then fills each block from
 * BookDetailsData. Each block's content description is its title string followed directly by its
 * value. An empty duration or a null rating hides that block and its separator, and the rating
 * block's start margin is then recomputed from the duration.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.layout.FiveStarsView
import com.torbelor.read.saxoread.databinding.LayoutDescriptionViewBinding
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.ReleaseDetails
import com.torbelor.read.saxoread.ui.productdetails.model.languageDisplayName
import com.torbelor.read.ui.extension.durationToLocalized
import com.torbelor.read.ui.extension.setTextWithoutBackground
import java.util.Locale

class DetailsMetadataView : LinearLayoutCompat {
    /**
     * Inflated and attached to this layout as a property initializer, which runs before any
     * constructor body, so initViews can already read it.
     */
    private val binding: LayoutDescriptionViewBinding? = LayoutDescriptionViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * These fields are assigned only in initViews, which every constructor calls, so they are set
     * before updateMetadata can touch them.
     */
    private lateinit var tvDurationTitle: TextView
    private lateinit var tvDurationValue: TextView
    private lateinit var tvRatingTitle: TextView
    private lateinit var tvRatingValue: TextView
    private lateinit var viewRating: FiveStarsView
    private lateinit var tvLanguageTitle: TextView
    private lateinit var tvLanguageValue: TextView
    private lateinit var tvLanguageSubValue: TextView
    private lateinit var viewLanguageEmptyPadding: View
    private lateinit var tvYearTitle: TextView
    private lateinit var tvYearValue: TextView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        binding?.run {
            tvDurationTitle = layoutLengthDetails.tvDescriptionTitle
            tvDurationValue = layoutLengthDetails.tvDescriptionValue

            tvRatingTitle = layoutRatingDetails.tvDescriptionTitle
            tvRatingValue = layoutRatingDetails.tvDescriptionValue
            viewRating = layoutRatingDetails.viewDescriptionRating

            tvLanguageTitle = layoutLanguageDetails.tvDescriptionTitle
            tvLanguageValue = layoutLanguageDetails.tvDescriptionValue
            tvLanguageSubValue = layoutLanguageDetails.tvDescriptionSubValue
            viewLanguageEmptyPadding = layoutLanguageDetails.emptyView

            tvYearTitle = layoutYearDetails.tvDescriptionTitle
            tvYearValue = layoutYearDetails.tvDescriptionValue
        }
    }

    /**
     * Can be called again with new data, since titles are rewritten each time. The release step
     * runs last because it replaces the rating block's layout params using the duration.
     */
    fun updateMetadata(bookDetailsData: BookDetailsData) {
        setProperTitles()
        updateViewValues(bookDetailsData)
    }

    private fun setProperTitles() {
        context.run {
            tvDurationTitle.setTextWithoutBackground(
                getString(R.string.details_meta_duration_title)
            )
            tvRatingTitle.setTextWithoutBackground(getString(R.string.details_meta_rating_title))
            tvLanguageTitle.setTextWithoutBackground(getString(R.string.details_meta_lang_title))
            tvYearTitle.setTextWithoutBackground(getString(R.string.details_meta_year_title))
        }
    }

    private fun updateViewValues(bookDetailsData: BookDetailsData) {
        updateDurationView(bookDetailsData)
        updateRatingViews(
            bookDetailsData.reviewRating
        )
        updateLanguage(bookDetailsData.releaseDetails)
        updateReleaseView(bookDetailsData)
    }

    private fun updateLanguage(details: ReleaseDetails) {
        // Title and language name are joined with no separator, so screen readers get both in one
        // string.
        binding?.layoutLanguageDetails?.root?.contentDescription =
            context.getString(R.string.details_meta_lang_title) + details.languageDisplayName()
        tvLanguageValue.setTextWithoutBackground(details.languageDisplayName())
        // When allAvailableLanguagesText is null, the sub-value and padding views keep whatever
        // visibility they already had.
        details.allAvailableLanguagesText?.let { languages ->
            tvLanguageSubValue.text =
                String.format(
                    context.getString(R.string.more_languages),
                    languages
                )
            tvLanguageSubValue.visibility = View.VISIBLE
            viewLanguageEmptyPadding.visibility = View.GONE
        }
    }

    private fun updateDurationView(bookDetailsData: BookDetailsData) {
        // The raw duration string is localized with the device's language code, such as "en",
        // before display.
        val durationText = bookDetailsData.duration
            .durationToLocalized(Locale.getDefault().language)

        binding?.layoutLengthDetails?.root?.contentDescription =
            context.getString(R.string.details_meta_duration_title) + durationText
        // Visibility follows the raw duration, not its localized form
        binding?.layoutLengthDetails?.root?.isVisible = bookDetailsData.duration.isNotEmpty()
        binding?.viewSeparatorLength?.isVisible = bookDetailsData.duration.isNotEmpty()

        tvDurationValue.setTextWithoutBackground(durationText)
    }

    private fun updateRatingViews(rating: Float?) {
        // A non-null rating shows the block and its separator and hides its empty filler. A rating
        // of 4.5 sets stars to 4.5 and the text to "4.5", while 4f reads "4.0" through
        // Float.toString.
        rating?.run {
            binding?.viewSeparatorReviews?.isVisible = true
            binding?.layoutRatingDetails?.root?.isVisible = true
            binding?.layoutRatingDetails?.emptyView?.isVisible = false

            binding?.layoutRatingDetails?.root?.contentDescription =
                context.getString(R.string.details_meta_rating_title) + rating
            viewRating.isVisible = true
            viewRating.stars = this
            tvRatingValue.setTextWithoutBackground(value = this.toString())
        } ?: run {
            // With no rating, both the separator and the whole rating block are taken out of the
            // layout.
            binding?.viewSeparatorReviews?.visibility = View.GONE
            binding?.layoutRatingDetails?.root?.visibility = View.GONE
        }
    }

    private fun updateReleaseView(bookDetailsData: BookDetailsData) {
        binding?.layoutYearDetails?.root?.contentDescription =
            context.getString(R.string.details_meta_year_title) + bookDetailsData.releaseYear
        tvYearValue.setTextWithoutBackground(bookDetailsData.releaseYear)

        // The safe cast gives null if the rating block's params are not this layout's
        // LayoutParams, and the weight then falls back to 1f.
        val rootParams = binding?.layoutRatingDetails?.root?.layoutParams as? LayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.general_margin)

        binding?.layoutRatingDetails?.root?.apply {
            // New params replace the old ones: wrap width, full height and the kept weight. With
            // an empty duration the length block is hidden, so the rating block gets start margin
            // 0 and only the general_margin end margin.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, rootParams?.weight ?: 1f).apply {
                marginStart = if (bookDetailsData.duration.isEmpty()) 0 else margin
                marginEnd = margin
            }
        }
    }
}
