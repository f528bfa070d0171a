/*
 * Shows a top banner for a book event. showBanner clears the previous state, fills the event text
 * and bold title from a BannerAction, may set up one action button, then slides the banner in.
 * Downloaded or deleted events can offer an open button or open the reader at once, while a
 * removed-from-shelf event offers undo. The host supplies behaviour through the four callback
 * properties.
 */
package com.torbelor.read.saxoread.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.saxoread.databinding.LayoutGlobalBannerBinding
import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.SuccessAction
import com.torbelor.read.ui.extension.animateTopBannerTranslation
import com.torbelor.read.ui.extension.animateVerticallyTop
import com.torbelor.read.ui.extension.makeBold
import com.torbelor.read.ui.extension.singleClickListener

class GlobalBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each callback defaults to a no-op, so an unset one ignores the event.
     */
    var openAudiobook: (String) -> Unit = {}
    var openEpubReader: (String) -> Unit = {}
    var onUndoClicked: (BookshelfTab) -> Unit = {}
    var onUndoWindowEnded: (BookshelfTab) -> Unit = {}

    private var binding: LayoutGlobalBannerBinding? =
        LayoutGlobalBannerBinding.inflate(LayoutInflater.from(context), this, true)

    fun showBanner(bannerAction: BannerAction) {
        // Resetting first stops the previous banner's action button and texts from carrying over.
        resetBannerViewState()
        prepareBannerText(bannerAction)

        when (bannerAction.type) {
            BannerActionType.DOWNLOADED,
            BannerActionType.DELETED,
            -> prepareDownloadedBanner(bannerAction)

            BannerActionType.REMOVED_FROM_SHELF -> prepareRemovedBanner(bannerAction)

            else -> Unit
        }
        // Slide the banner in and get notified once it has been hidden again
        handler?.let {
            // handler is null while the view is not attached, so then the banner is neither
            // animated nor reported as hidden.
            animateTopBannerTranslation(it) {
                onBannerHidden(bannerAction)
            }
        }
    }

    private fun onBannerHidden(bannerAction: BannerAction) {
        // Only a removed-from-shelf banner that carries a shelf reports the end of its undo
        // window.
        if (bannerAction.type == BannerActionType.REMOVED_FROM_SHELF) {
            bannerAction.selectedShelf?.let { onUndoWindowEnded(it) }
        }
    }

    private fun resetBannerViewState() {
        binding?.tvBannerAction?.isVisible = false
        binding?.tvBannerTextEvent?.text = ""
        binding?.tvBannerTitle?.text = ""
    }

    private fun prepareBannerText(bannerAction: BannerAction) {
        // Drops a leading "%s " so the title, shown in its own view, is not repeated: "%s
        // downloaded" becomes "downloaded". A null textFormat leaves the text empty from the
        // reset.
        bannerAction.textFormat?.let { textFormat ->
            binding?.tvBannerTextEvent?.text = binding?.tvBannerTextEvent?.context?.getString(textFormat)
                ?.removePrefix("%s ")
        }
        binding?.tvBannerTitle?.text = bannerAction.bannerTitle.makeBold(bannerAction.bannerTitle)
    }

    private fun prepareDownloadedBanner(bannerAction: BannerAction) {
        when (bannerAction.successAction) {
            // actionText must be non-null here, or the !! throws.
            SuccessAction.SHOW_OPEN_OPTION -> {
                setDownloadBannerClick(
                    bannerAction.actionText!!,
                    bannerAction.bookId,
                    bannerAction.isAudiobook,
                )
            }

            SuccessAction.OPEN_AUTOMATICALLY -> {
                openEpubReader(bannerAction.bookId)
            }

            else -> Unit
        }
    }

    private fun prepareRemovedBanner(bannerAction: BannerAction) {
        // Without actionText no undo button is shown, but hiding still ends the undo window.
        bannerAction.actionText?.let {
            binding?.tvBannerAction?.apply {
                setText(it)
            }
            binding?.tvBannerAction?.singleClickListener {
                // Clears every pending message on the view's handler before sliding the banner up
                // and reporting the undo.
                handler.removeCallbacksAndMessages(null)
                this.animateVerticallyTop()
                bannerAction.selectedShelf?.let { onUndoClicked(it) }
            }
            binding?.tvBannerAction?.isVisible = true
        }
    }

    private fun setDownloadBannerClick(
        @StringRes text: Int,
        bookId: String,
        isAudiobook: Boolean,
    ) {
        binding?.tvBannerAction?.apply {
            setText(text)
            isVisible = true
        }
        binding?.tvBannerAction?.singleClickListener {
            // Picks the player or the reader from the isAudiobook value captured at setup.
            if (isAudiobook) {
                openAudiobook(bookId)
            } else {
                openEpubReader(bookId)
            }
        }
    }
}
