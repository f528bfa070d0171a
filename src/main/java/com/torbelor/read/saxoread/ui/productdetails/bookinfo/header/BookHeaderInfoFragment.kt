/*
 * Renders the book header of a product details screen: cover, title, upcoming release date, author
 * and series rows, and an audio/ebook format selector. It shares a BookInfoViewModel owned by the
 * parent fragment, so this header and its sibling views read and write the same state.
 * onViewCreated first wires click and touch listeners, then observes the view model's LiveData.
 * Each header emission redraws all header sections, while the format, thumbnail, fullscreen and
 * type-switch events each drive their own handler. The cover's long-press and touch listeners
 * share the isLongPressed flag, so a release after a long press undoes the shrink animation and
 * skips haptic feedback.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.header

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.model.responsemodel.AuthorDetails
import com.torbelor.read.core.net.model.responsemodel.Series
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.fullscreencover.FullscreenCoverActivity
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.AvailableBooks
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.FormatSelectorData
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.HeaderDetailsData
import com.torbelor.read.ui.extension.animateDecrease
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.doHapticFeedback
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.isVisibleOnScreen
import com.torbelor.read.ui.extension.loadImageWithCache
import com.torbelor.read.ui.extension.second
import com.torbelor.read.ui.extension.setScene
import com.torbelor.read.ui.extension.setSingleScene
import com.torbelor.read.ui.extension.setStartDrawable
import com.torbelor.read.ui.extension.setStartDrawableColor
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.waitForLayout
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.view.viewlistener.DetailsCoverTouchListener
import com.torbelor.read.saxoread.databinding.FragmentBookHeaderInfoBinding

class BookHeaderInfoFragment :
    BaseBindingFragment<FragmentBookHeaderInfoBinding>(FragmentBookHeaderInfoBinding::inflate) {

    /**
     * Scoped to the parent fragment, so the instance outlives this fragment and is shared with
     * anything else that uses the parent as owner. The factory receives the parent's arguments,
     * which can be null.
     */
    private val viewModelBookInfo by viewModels<BookInfoViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            BookInfoViewModelFactory(
                BaseApiRepositoryImpl(),
                parentFragment?.arguments
            )
        }
    )

    /**
     * Set only by the long-click listener and cleared only in resetScaleAnimation. It lets the
     * touch callbacks tell a release after a long press from a plain tap.
     */
    private var isLongPressed = false
    /**
     * Created lazily, on the first header emission that reaches updateFutureReleaseViews.
     */
    private val timeFormatUtils by lazy { TimeFormatUtils() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        // Taps only report the chosen type to the view model; the selector animates later, when
        // switchBookType emits.
        binding.layoutDetailsTypeSelector?.btnAudio?.singleClickListener {
            viewModelBookInfo.onClickBookType(DetailsType.AUDIO)
        }
        binding.layoutDetailsTypeSelector?.btnEpub?.singleClickListener {
            viewModelBookInfo.onClickBookType(DetailsType.EBOOK)
        }
        setLongPressAnimation()
        setTouchListener()
    }

    private fun initObservers() = with(viewModelBookInfo) {
        headerData.observe(viewLifecycleOwner) { headerData ->
            updateViews(headerData)
        }
        formatSelectorData.observe(viewLifecycleOwner) { formatSelectorData ->
            updateBookTypeButtons(formatSelectorData)
        }
        // Uses whatever drawable the cover view holds when the event arrives, which can still be
        // the placeholder while the image is loading.
        prepareThumbnail.observe(viewLifecycleOwner) { book ->
            createThumbnailAndShare(binding.ivBookCover.drawable.toBitmap(), book)
        }
        // The emitted value is ignored; each emission only triggers a fresh measurement of where
        // the title sits on screen.
        isHeaderTitleVisibleOnScreen.observe(viewLifecycleOwner) {
            checkHeaderTitleVisibility()
        }
        openCoverInFullscreen.observe(viewLifecycleOwner) { url ->
            openCoverInFullScreen(url)
        }
        // The selector animates first, then the view model is told about the selection.
        switchBookType.observe(viewLifecycleOwner) { bookType ->
            doTypeTransition(bookType)
            onBookTypeSelected(bookType)
        }
    }

    /**
     * Audio sits at the MotionLayout start state and every other type at the end, matching the
     * start_select_audio/end_select_epub scene set for BOTH_TYPES.
     */
    private fun doTypeTransition(bookType: DetailsType) {
        if (bookType == DetailsType.AUDIO) {
            binding.layoutDetailsTypeSelector?.root?.transitionToStart()
        } else {
            binding.layoutDetailsTypeSelector?.root?.transitionToEnd()
        }
    }

    private fun updateViews(headerData: HeaderDetailsData) {
        // Each section either shows its data or hides itself, so a later emission with less data
        // clears what an earlier one showed.
        updateCover(headerData.imageCover, headerData.finished)
        updateTitle(headerData.title)
        updateFutureReleaseViews(headerData.releaseDate)
        updateAuthorViews(headerData.authors)
        updateSeriesViews(headerData.series)
    }

    private fun updateTitle(title: String) {
        binding.tvHeaderBookTitle.setTextWithoutBackground(title)

        // Titles wrapping past two lines switch to the smaller text size
        binding.tvHeaderBookTitle.waitForLayout {
            // The line count is only valid after layout, hence the wait. For example, a title laid
            // out on 3 lines drops to text_size_S, while one on 2 lines keeps its size.
            if (it.lineCount > 2) {
                binding.tvHeaderBookTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.text_size_S)
                )
            }
        }
    }

    private fun updateCover(
        coverUrl: String,
        finished: Boolean
    ) {
        binding.ivBookCover.loadImageWithCache(
            *arrayOf(ImageLoaderApi.Effect.FADE_IN),
            url = coverUrl,
            placeholder = R.drawable.ic_fallback_image_square
        )
        binding.ivFinished.root.isVisible = finished
    }

    private fun updateFutureReleaseViews(
        releaseDate: Long?
    ) {
        // Text is set even for a null date, but the whole layout is hidden in that case, so it is
        // never seen.
        binding.tvComingSoon.text = timeFormatUtils.toUpcomingReleaseFormat(releaseDate)
        binding.layoutFutureRelease.isVisible = releaseDate != null
    }

    private fun updateAuthorViews(
        authors: List<AuthorDetails>
    ) {
        // The row's content depends on the author count. With 0 the row is hidden, and with 1 the
        // whole row opens that author. With 2 both names are shown, and with 3 or more the first
        // two names plus the remaining count appear. For example, 5 authors show two names and
        // "3".
        when (authors.size) {
            NO_AUTHORS -> binding.layoutAuthor.root.isVisible = false
            ONE_AUTHOR -> showOneAuthorView(authors)
            TWO_AUTHORS -> showTwoAuthorsView(authors)
            else -> showManyAuthorsView(authors)
        }
    }

    private fun showOneAuthorView(
        authors: List<AuthorDetails>
    ) {
        val singleAuthor = authors.first()
        val subject = toHtmlFormat(R.string.details_one_author_format, singleAuthor.name)

        // The click is set on the layout root, so a tap anywhere on the row opens this one author.
        updateCommonTextViews(
            layout = binding.layoutAuthor.root,
            tvTitle = binding.layoutAuthor.tvTitle,
            tvSubject = binding.layoutAuthor.tvSubject,
            titleText = getString(R.string.Author),
            subjectText = subject,
            onClick = {
                viewModelBookInfo.onAuthorClicked(singleAuthor)
            }
        )

        binding.layoutAuthor.root.isVisible = true
    }

    private fun showTwoAuthorsView(
        authors: List<AuthorDetails>
    ) {
        val twoAuthorsString = getString(R.string.general_authors)
        binding.layoutAuthor.tvTitle.setTextWithoutBackground(twoAuthorsString)
        binding.layoutAuthor.root.contentDescription = twoAuthorsString

        val authorsFormat = toHtmlFormat(
            R.string.details_two_authors_format,
            authors.first().name,
            authors.second().name
        )

        // With two authors the click sits on the subject text rather than the row. It goes to the
        // many-authors handler instead of a single author.
        binding.layoutAuthor.tvSubject.updateTextViewPerAuthor(authorsFormat)
        binding.layoutAuthor.root.isVisible = true
    }

    /**
     * Declared inside the fragment so the click lambda can reach the view model. The background is
     * cleared directly here rather than through setTextWithoutBackground.
     */
    private fun AppCompatTextView.updateTextViewPerAuthor(authors: Spanned) {
        text = authors
        contentDescription = authors
        background = null
        singleClickListener {
            viewModelBookInfo.onManyAuthorsClicked()
        }
    }

    private fun showManyAuthorsView(
        authors: List<AuthorDetails>
    ) = with(binding.layoutAuthor) {
        val authorText = getString(R.string.general_authors)
        tvTitle.setTextWithoutBackground(authorText)
        tvTitle.contentDescription = authorText

        val firstAuthor = authors.first().name
        val secondAuthor = authors.second().name

        // The third format argument is the number of authors beyond the first two; with 4 authors
        // it is "2".
        tvSubject.setTextWithoutBackground(
            toHtmlFormat(
                R.string.details_multi_authors_format,
                firstAuthor,
                secondAuthor,
                (authors.size - 2).toString()
            )
        )

        tvSubject.contentDescription = firstAuthor + secondAuthor
        tvSubject.singleClickListener {
            viewModelBookInfo.onManyAuthorsClicked()
        }
        root.isVisible = true
    }

    private fun updateSeriesViews(
        series: Series?
    ) {
        // A null series hides the row; otherwise the row is filled and shown.
        series?.let { showSeriesView(it) } ?: run {
            binding.layoutSeries.root.isVisible = false
        }
    }

    private fun showSeriesView(series: Series) {
        // Reuses the single-author format resource to wrap the series name.
        val subject = toHtmlFormat(R.string.details_one_author_format, series.name)

        updateCommonTextViews(
            layout = binding.layoutSeries.root,
            tvTitle = binding.layoutSeries.tvTitle,
            tvSubject = binding.layoutSeries.tvSubject,
            titleText = getString(R.string.details_collection_series_title),
            subjectText = subject,
            onClick = {
                viewModelBookInfo.onSeriesClicked(series)
            }
        )

        binding.layoutSeries.root.isVisible = true
    }

    /**
     * Shared by the single-author row and the series row. It makes the whole layout clickable and
     * uses each text as its own view's content description.
     */
    private fun updateCommonTextViews(
        layout: View,
        tvTitle: AppCompatTextView,
        tvSubject: AppCompatTextView,
        titleText: String,
        subjectText: Spanned,
        onClick: () -> Unit
    ) {
        layout.singleClickListener {
            onClick()
        }

        tvTitle.setTextWithoutBackground(titleText)
        tvTitle.contentDescription = titleText

        tvSubject.setTextWithoutBackground(subjectText)
        tvSubject.contentDescription = subjectText
    }

    private fun updateBookTypeButtons(
        formatSelectorData: FormatSelectorData
    ) {
        with(formatSelectorData) {
            with(binding.layoutDetailsTypeSelector) {
                // initTypeTitle only fills blank views, so repeated selector emissions do not
                // reapply the texts and icons.
                tvAudioPlaceholder.initTypeTitle(
                    textRes = R.string.AudioBook,
                    iconRes = R.drawable.ic_format_audio
                )

                tvEpubPlaceholder.initTypeTitle(
                    textRes = R.string.E_book,
                    iconRes = R.drawable.ic_format_ebook
                )
            }
            with(binding.layoutDetailsTypeSelector.root) {
                // BOTH_TYPES enables the two-state transition and moves to the selected type. Each
                // single-type case pins one fixed scene, and any other value leaves the selector
                // untouched.
                when (availableBooks) {
                    AvailableBooks.BOTH_TYPES -> {
                        setScene(
                            R.id.start_select_audio,
                            R.id.end_select_epub
                        )

                        // The transition runs for TYPE_SWITCH_DURATION (200 ms).
                        setTransitionDuration(TYPE_SWITCH_DURATION)
                        if (selectedType == DetailsType.AUDIO) {
                            transitionToStart()
                        } else {
                            transitionToEnd()
                        }
                    }

                    AvailableBooks.EBOOKS_ONLY -> {
                        setSingleScene(R.id.end_only_epub)
                    }

                    AvailableBooks.AUDIOBOOKS_ONLY -> {
                        setSingleScene(R.id.end_only_audio)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Skipped when the view already has text, so only the first formatSelectorData emission sets
     * the label, icon and tint.
     */
    private fun TextView.initTypeTitle(@StringRes textRes: Int, @DrawableRes iconRes: Int) {
        if (text.isBlank()) {
            setTextWithoutBackground(res = textRes)
            setStartDrawable(res = iconRes)
            setStartDrawableColor(R.color.day_night_saxo_black_60)
        }
    }

    /**
     * Arguments are substituted with String.format before the HTML is parsed, and a null argument
     * becomes the text "null". FROM_HTML_MODE_COMPACT separates block elements with single
     * newlines.
     */
    private fun toHtmlFormat(@StringRes formatRes: Int, vararg args: String?): Spanned =
        HtmlCompat.fromHtml(
            getString(formatRes).format(*args),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )

    /**
     * The cover view is the shared element, matched by the book_cover_transition name. The URL
     * travels under the "COVER_URL" extra key.
     */
    private fun openCoverInFullScreen(url: String) {
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                binding.ivBookCover,
                getString(R.string.book_cover_transition)
            )
        val intent = Intent(requireContext(), FullscreenCoverActivity::class.java).apply {
            putExtra("COVER_URL", url)
        }
        startActivity(
            intent,
            options.toBundle()
        )
    }

    private fun setLongPressAnimation() {
        // Returning true consumes the long click. The cover shrinks to 0.95 scale, and only when
        // that animation ends does the overlay fade in over 200 ms.
        binding.ivBookCover.setOnLongClickListener {
            isLongPressed = true
            binding.ivBookCover.animateDecrease(COVER_PULSE_DECREASE_SCALE) {
                binding.ivBookCoverOverlay.animateFadeIn(duration = COVER_OVERLAY_DURATION)
            }
            true
        }
    }

    private fun setTouchListener() {
        resetScaleAnimation()
        // Both callbacks end by undoing any long-press state. The cover click is reported whether
        // or not a long press came first, but haptic feedback only fires for a plain tap.
        binding.ivBookCover.setOnTouchListener(DetailsCoverTouchListener(
            onTouch = {
                if (!isLongPressed) {
                    it.doHapticFeedback()
                }
                viewModelBookInfo.onCoverClicked()
                resetScaleAnimation()
            },
            onCancelTouch = {
                resetScaleAnimation()
            }
        ))
    }

    private fun resetScaleAnimation() {
        // Acts only after a long press: it restores full scale, hides the overlay and clears the
        // flag so the next touch counts as a plain tap.
        if (isLongPressed) {
            binding.ivBookCover.scaleX = 1f
            binding.ivBookCover.scaleY = 1f
            binding.ivBookCoverOverlay.hide()
            isLongPressed = false
        }
    }

    /**
     * A height of 0 is passed when the fragment's view is gone.
     */
    private fun checkHeaderTitleVisibility() {
        viewModelBookInfo.animateToolbarTitle(
            binding.tvHeaderBookTitle.isVisibleOnScreen(requireActivity().window, view?.height ?: 0)
        )
    }

    companion object {
        /**
         * TYPE_SWITCH_DURATION is an Int of milliseconds for MotionLayout.
         * COVER_PULSE_DECREASE_SCALE shrinks the cover by 5%.
         */
        private const val TYPE_SWITCH_DURATION = 200
        private const val NO_AUTHORS = 0
        private const val ONE_AUTHOR = 1
        private const val TWO_AUTHORS = 2

        private const val COVER_PULSE_DECREASE_SCALE = 0.95f
        private const val COVER_OVERLAY_DURATION = 200L

        /**
         * JvmStatic exposes the factory as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(): BookHeaderInfoFragment = BookHeaderInfoFragment()
    }
}
