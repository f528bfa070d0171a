/*
 * Binds the sub-views of a book detail screen to already prepared book data and sends their clicks
 * to two view models. These sub-views are the description, save and download buttons, reviews,
 * recommendations, future-release banner, version info, categories and listening progress.
 * BookDetailsViewModel handles save, download, open and expand; BookInfoViewModel handles reviews,
 * recommendations and the version picker. The host must call initFavoriteViews and
 * initDownloadViews before any favorite or download update, because those updates read lateinit
 * fields that only these methods assign. Favorite and download state shows in three places: the
 * button caption, its accessibility description and the Lottie animation.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.core.net.model.responsemodel.ClientReview
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayoutBookDetailsActionButtonsBinding
import com.torbelor.read.saxoread.databinding.LayoutBookVersionBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.CategoriesView
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsDescriptionView
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsMetadataView
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsReviewsView
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.FutureReleaseView
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations.RecommendationsView
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.Description
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.model.toLocalizedString
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.ui.databinding.LayoutActionButtonBinding
import com.torbelor.read.ui.extension.cancel
import com.torbelor.read.ui.extension.doHapticFeedback
import com.torbelor.read.ui.extension.loadAsComposition
import com.torbelor.read.ui.extension.play
import com.torbelor.read.ui.extension.playToEnd
import com.torbelor.read.ui.extension.setDownloadPercentFrame
import com.torbelor.read.ui.extension.setEndDrawable
import com.torbelor.read.ui.extension.setHorizontalPadding
import com.torbelor.read.ui.extension.setSelectableBackgroundBorderless
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.updateActionButtonState

/**
 * Holds no data of its own beyond view references; each update method redraws from the arguments
 * it is given.
 */
class CommonBookDetailsViewHolder(
    private val detailsDescriptionView: DetailsDescriptionView,
    private val layoutBookActionButtons: LayoutBookDetailsActionButtonsBinding,
    private val layoutSave: LayoutActionButtonBinding,
    private val layoutDownload: LayoutActionButtonBinding,
    private val reviewsView: DetailsReviewsView,
    private val recommendationsView: RecommendationsView,
    private val futureReleaseView: FutureReleaseView,
    private val layoutMetadataView: DetailsMetadataView,
    val layoutBookVersionBinding: LayoutBookVersionBinding,
    private val layoutBookCategoriesView: CategoriesView,
    private val viewModelDetails: BookDetailsViewModel,
    private val viewModelBookInfo: BookInfoViewModel
) {

    /**
     * These four fields are read by the favorite and download updates; using them before the
     * matching init method throws UninitializedPropertyAccessException.
     */
    private lateinit var ivDownloadAnimation : LottieAnimationView
    private lateinit var ivFavoriteAnimation : LottieAnimationView
    private lateinit var tvDownloadAction : AppCompatTextView
    private lateinit var tvFavoriteAction : AppCompatTextView
    private val stringFormat = TimeFormatUtils()

    fun initDescriptionViews() {
        // Reports the description's current measured height negated, so a 300 px tall view sends
        // -300.
        detailsDescriptionView.onMoreClick = {
            viewModelDetails.onMoreClicked(-detailsDescriptionView.measuredHeight)
        }
    }

    fun initFavoriteViews() {
        ivFavoriteAnimation = layoutSave.ivAnimation.apply {
            // The save animation goes through the shared loadAsComposition extension, while the
            // download animation below is set straight from its raw resource.
            loadAsComposition(R.raw.save_button)
        }

        tvFavoriteAction = layoutSave.tvActionTitle
    }

    fun initDownloadViews() {
        ivDownloadAnimation = layoutDownload.ivAnimation.apply {
            setAnimation(R.raw.download_button)
        }

        tvDownloadAction = layoutDownload.tvActionTitle
    }

    fun initReviewViews() {
        reviewsView.apply {
            onPagination = {
                viewModelBookInfo.loadMoreReviews()
            }

            onSeeAll = {
                viewModelBookInfo.showAllReviews()
            }

            onReadMore = {
                viewModelBookInfo.showReviewDetails(it)
            }

            onAddReview = {
                viewModelBookInfo.showAddReview()
            }

            // The reviews list starts with its loading indicator hidden.
            showLoading(false)
        }
    }

    fun initRecommendationsView() {
        recommendationsView.apply {
            onSeeAll = {
                viewModelBookInfo.showAllRecommendations()
            }

            openBook = {
                viewModelBookInfo.showOtherBook(it)
            }
        }
    }

    fun updateDescription(description: Description) {
        detailsDescriptionView.updateDescription(description)
    }

    fun updateDescriptionSize(isMaximized: Boolean) {
        detailsDescriptionView.updateSize(isMaximized)
    }

    fun updateRecommendations(list: List<GeneralBookInfo>) {
        // The list is still handed over when empty, so the view's contents stay in step with the
        // data even while hidden.
        recommendationsView.isGone = list.isEmpty()
        recommendationsView.set(list)
    }

    fun updateReviews(list: List<ClientReview>) {
        // The total count and the has-more flag are read from the view model at call time, so they
        // can describe more reviews than the page in list.
        reviewsView.updateView(
            viewModelBookInfo.reviewsCount.value,
            list,
            viewModelBookInfo.hasMoreReviews()
        )
    }

    fun updateFutureReleaseView(book: BookDetailsData ) {
        // A non-null release date means the book is not out yet: the banner replaces the action
        // row, and its save click goes to the same favorite handler. The else branch does not
        // re-show the action row; only updateActionViews does that.
        if (book.releaseDate != null) {
            futureReleaseView.apply {
                updateViews(book) {
                    viewModelDetails.onAddToFavoriteClick()
                }

                isVisible = true
                setIsSelected(book.isFavorite)
            }

            layoutBookActionButtons.root.isVisible = false
        } else {
            futureReleaseView.isVisible = false
        }
    }

    fun updateVersionViews(book: BookDetailsData, context: Context) = with(layoutBookVersionBinding) {
        tvVersionTitle.setTextWithoutBackground(
            if (book.hasManyVersions) R.string.pdp_plural_versions else R.string.pdp_singular_version
        )

        tvMadeBy.setTextWithoutBackground(book.madeByReadBy.toLocalizedString(context))

        tvVersionDetails.setTextWithoutBackground(
            book.releaseDetails.toLocalizedString(context, book.hasManyNarrators)
        )

        // The flag drawable sits at the end of the version details text.
        tvVersionDetails.setEndDrawable(book.flagResId)

        updateChangeVersionView(book, context)
        reviewsView.setRating(book.reviewRating)
        updateCategories(book.categories)
    }

    fun updateActionViews(book: BookDetailsData, actionButtonTitle: Int, context: Context) = with(layoutBookActionButtons) {
        // Mirrors the check in updateFavoriteView's sibling updateFutureReleaseView, so a future
        // release never gets its action row shown here.
        if (book.releaseDate == null) {
            initActionButtons()

            // The qualifier points the call at this class's method rather than anything resolvable
            // on the binding receiver. Passing isInit true makes the saved state call play(false).
            this@CommonBookDetailsViewHolder.updateFavoriteView(book.isFavorite, true, context)
            updateDownloadView(book.isDownloaded, context)

            // Click listeners are registered again on every call to this method.
            ivFavoriteAnimation.singleClickListener {
                ivFavoriteAnimation.doHapticFeedback()
                viewModelDetails.onAddToFavoriteClick()
            }

            ivDownloadAnimation.singleClickListener {
                ivDownloadAnimation.doHapticFeedback()
                viewModelDetails.onDownloadClick()
            }

            updateActionButton(book, context, actionButtonTitle)

            root.isVisible = true
        }
    }

    /**
     * Live toggles use the default isInit false, so a newly saved book calls play(true).
     */
    fun updateFavoriteView(isFavorite: Boolean, isInit: Boolean = false, context: Context) {
        if (isFavorite) {
            tvFavoriteAction.setTextWithoutBackground(
                context.getString(R.string.detail_favourite_added_button_title)
            )
            ivFavoriteAnimation.play(!isInit)
        } else {
            tvFavoriteAction.setTextWithoutBackground(
                context.getString(R.string.detail_favourite_not_added_button_title)
            )
            ivFavoriteAnimation.cancel()
        }

        layoutSave.root.setContentDescription(
            if (isFavorite) context.getString(R.string.accessibility_saved_button)
            else context.getString(R.string.accessibility_save_button)
        )

        // The banner's selection is synced only while it is shown.
        if (futureReleaseView.isVisible) {
            futureReleaseView.setIsSelected(isFavorite)
        }
    }

    fun updateDownloadView(isDownloaded: Boolean, context: Context) {
        if (isDownloaded) {
            applyDownloadedState(false, context)
        } else {
            applyDownloadState(context)
        }
    }

    fun updateDownloadProgress(currentDetailsType: DetailsType, pair: Pair<Int, DetailsType>, context: Context) {
        val progress = pair.first

        // Progress tagged with a different details type than the one on screen is ignored. For a
        // matching pair (45, type) the caption becomes "45%".
        if (currentDetailsType == pair.second) {
            tvDownloadAction.text = "%d%%".format(progress)
            updateDownloadAnimation(progress, context)
        }
    }

    fun updateAudiobookProgress(value: Float?) = with(layoutBookActionButtons.llProgress) {
        // A null value hides the progress row and leaves the bar untouched.
        root.isVisible = value != null

        value?.let {
            pbProgress.max = 100
            // The value is a fraction scaled to a 0–100 bar and truncated, so 0.376 becomes 37 and
            // shows "37%".
            pbProgress.progress = (it * 100).toInt()
            tvProgress.text = "%d%%".format(pbProgress.progress)
        }
    }

    fun updateAudioTimeline(audioLength: Int, audioProgress: Int, context: Context) = with(layoutBookActionButtons.llProgress) {
        root.isVisible = true
        pbProgress.max = audioLength
        pbProgress.progress = audioProgress
        // The remaining amount is length minus progress, e.g. 3600 and 900 pass 2700 to the
        // formatter, in whatever unit the caller uses.
        tvProgress.text = stringFormat.toTimeLeft(context, (audioLength - audioProgress).toLong())
    }

    fun updateMetadata(book: BookDetailsData) {
        layoutMetadataView.updateMetadata(book)
    }

    fun checkVersionViewOverlap() {
        // When either version text wraps past one line and the audio sample is shown, the sample's
        // text is hidden. A text without a layout yet counts as 0 lines, so this must run after
        // layout to have any effect.
        if (checkVersionHasDoubleLines()) {
            if (layoutBookVersionBinding.layoutAudioSample.isVisible) {
                layoutBookVersionBinding.viewSamplePlayback.hideText()
            }
        }
    }

    fun showDownloadInitialization() {
        // The loop starts only when the animation is idle at frame 0, so it never overrides frames
        // already moved by download progress.
        if (!ivDownloadAnimation.isAnimating) {
            if (ivDownloadAnimation.frame == 0) {
                // Loop the initialization segment of the download animation
                ivDownloadAnimation.setMinAndMaxFrame(49, 92)
                ivDownloadAnimation.repeatCount = LottieDrawable.INFINITE
                ivDownloadAnimation.playAnimation()
            }
        }
    }

    private fun checkVersionHasDoubleLines() : Boolean {

        // Null layouts give 0 lines, so unmeasured views never count as wrapped.
        return with(layoutBookVersionBinding) {
            (tvMadeBy.layout?.lineCount ?: 0) > 1 || (tvVersionDetails.layout?.lineCount ?: 0) > 1
        }

    }

    private fun updateDownloadAnimation(progress: Int, context: Context) {
        // Progress of 100 or more switches to the downloaded state and plays the animation to its
        // end.
        if (progress >= 100) {
            ivDownloadAnimation.setDownloadPercentFrame(progress)
            applyDownloadedState(true, context)
        } else {
            // The looping initialization segment is stopped first so the loop does not override
            // the progress frame.
            stopDownloadInitialization()
            ivDownloadAnimation.setDownloadPercentFrame(progress)
        }
    }

    private fun updateActionButton(book: BookDetailsData, context: Context, actionButtonTitle: Int) {
        layoutBookActionButtons.btnMainAction.apply {
            // A subscription requirement overrides the caller's title resource; the button is
            // shown only for streamable books.
            text = if (book.needSubscription)
                context.getString(R.string.iap_subscribe_trial_button)
            else
                context.getString(actionButtonTitle)
            isVisible = book.isStreamable

            updateActionButtonState(true)
        }

        // The click opens the book regardless of which caption is shown.
        layoutBookActionButtons.btnMainAction.singleClickListener {
            viewModelDetails.openBook()
        }
    }

    private fun applyDownloadedState(playToEnd : Boolean, context: Context) {
        tvDownloadAction.setTextWithoutBackground(
            context.getString(R.string.detail_download_downloaded_button_title)
        )
        layoutDownload.root.setContentDescription(context.getString(R.string.accessibility_downloaded_button))
        ivDownloadAnimation.apply {
            // True when a download has just finished (animate to the end); false when the
            // downloaded state is only being shown on first bind.
            if (playToEnd) {
                this.playToEnd()
            } else {
                play(false)
            }
        }
    }

    private fun applyDownloadState(context: Context) {
        tvDownloadAction.setTextWithoutBackground(
            context.getString(R.string.detail_download_not_downloaded_button_title)
        )
        layoutDownload.root.setContentDescription(context.getString(R.string.accessibility_download_button))
        ivDownloadAnimation.cancel()
    }

    private fun initActionButtons() {
        initLottieView(layoutDownload)
        initLottieView(layoutSave)
    }

    /**
     * Swaps the static icon for the animated one in a save or download button.
     */
    private fun initLottieView(layout: LayoutActionButtonBinding) {
        layout.apply {
            ivAction.isGone = true
            ivAnimation.isVisible = true
        }
    }

    private fun updateChangeVersionView(book: BookDetailsData, context: Context) {
        layoutBookVersionBinding.tvChangeVersion.apply {
            // The selector is styled and wired only when the book has more than one version.
            isVisible = book.hasManyVersions

            if (isVisible) {
                text = context.getString(R.string.details_version_selector_button)
                updateLayoutParams<ViewGroup.MarginLayoutParams> { marginStart = 0 }
                setHorizontalPadding(R.dimen.general_margin)
                setSelectableBackgroundBorderless()
                singleClickListener {
                    viewModelBookInfo.showChangeVersionPicker()
                }
            }
        }
    }

    private fun updateCategories(categories: List<Category>?) {
        // Both null and empty lists hide the view; set still receives the value, null included.
        layoutBookCategoriesView.isVisible = categories?.isNotEmpty() ?: false
        layoutBookCategoriesView.set(categories)
    }

    private fun stopDownloadInitialization() {
        if (ivDownloadAnimation.isAnimating) {
            ivDownloadAnimation.apply {
                // Undoes what showDownloadInitialization set up: it drops the infinite repeat and
                // lifts the max-frame cap. Without this, later progress frames could not move past
                // the end of the initialization segment.
                repeatCount = 0
                setMaxFrame(Int.MAX_VALUE)
                cancelAnimation()
            }
        }
    }

}
