/*
 * Shows the ebook version of the book details screen by plugging ebook-specific views and
 * behaviour into the shared base details fragment. It passes this binding's layouts and both view
 * models to the common view holder. It forwards book-info events to the details view model, tagged
 * as EBOOK. It turns the details view model's sample request into a launch of the sample reader.
 * The sample row appears only when the book data has a sample URL, and the main button changes its
 * label while a download runs.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.ebook

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentEbookDetailsBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.BaseBookDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.CommonBookDetailsViewHolder
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.reader.SampleReaderActivity
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.ui.extension.setSelectableBackground
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import kotlin.Pair

class EbookDetailsFragment :
    BaseBookDetailsFragment<FragmentEbookDetailsBinding>(FragmentEbookDetailsBinding::inflate) {

    /**
     * Builds the shared holder from this binding's included layouts, so base-class code can update
     * the ebook screen without knowing the binding type; the save and download layouts are nested
     * inside the action-button layout.
     */
    override fun getCommonBookDetailsViewHolder() = with(binding) {
        CommonBookDetailsViewHolder(
            layoutDetailsDescription,
            layoutBookActionButtons,
            layoutBookActionButtons.layoutSave,
            layoutBookActionButtons.layoutDownload,
            layoutBookReviews,
            layoutBookRecommendations,
            layoutFutureRelease,
            layoutMetadata,
            layoutBookVersion,
            layoutBookCategories,
            viewModelDetails,
            viewModelBookInfo,
        )
    }

    override val detailsType: DetailsType
        get() = DetailsType.EBOOK

    override fun initObservers() {
        // Calls super first so the base observers are registered before the ebook ones; all of
        // them observe with viewLifecycleOwner, so they stop when the view is destroyed.
        super.initObservers()
        with(viewModelBookInfo) {
            initializeEbookDetails.observe(viewLifecycleOwner) {
                viewModelDetails.initialize(it, DetailsType.EBOOK)
            }
            showEbookOptionsMenu.observe(viewLifecycleOwner) {
                viewModelDetails.prepareMenuOptions(DetailsType.EBOOK)
            }
        }
        viewModelDetails.openSampleReader.observe(viewLifecycleOwner, ::openSampleReader)
    }

    private fun openSampleReader(data: Pair<String, String?>) {
        // The first value of the pair is the title and the second is the sample URL, which may be
        // null; both go into the intent as string extras.
        val (bookTitle, fileUrl) = data
        val intent = Intent(requireContext(), SampleReaderActivity::class.java).apply {
            putExtra("BOOK_TITLE", bookTitle)
            putExtra("SAMPLE_URL", fileUrl)
        }
        startActivity(intent)
    }

    override fun updateSpecificVersionViews(dataBook: BookDetailsData) {
        with(binding.layoutBookVersion) {
            // Hidden when sampleUrl is null, so a book without a sample never shows the try row,
            // although the click listener below is still set.
            layoutEbookSample.isVisible = dataBook.sampleUrl != null
            tvTryEbook.setTextWithoutBackground(R.string.details_ebook_sample_title)
            tvTryEbook.setSelectableBackground()
            tvTryEbook.singleClickListener {
                viewModelDetails.onTryEbookSampleClick()
            }
        }
    }

    override fun pauseMedia() {
        // no media
    }

    override fun updateViewsOnDownloading(isDownloading: Boolean) {
        super.updateViewsOnDownloading(isDownloading)
        // While downloading, the button shows the general downloading text; otherwise it goes back
        // to getActionButtonTitle, which is the read label here.
        binding.layoutBookActionButtons.btnMainAction.text = if (isDownloading) getString(R.string.general_downloading) else getString(getActionButtonTitle())
    }

    @StringRes
    override fun getActionButtonTitle(): Int = R.string.detail_read_button

    companion object {
        /**
         * Class.toString gives "class " followed by the fully qualified name, and this string
         * serves as the fragment's tag.
         */
        val customTag: String = EbookDetailsFragment::class.java.toString()

        @JvmStatic
        fun newInstance() =
            EbookDetailsFragment().apply {
                arguments =
                    Bundle().apply {
                        // Stores the tag in the fragment arguments under the key defined by
                        // BaseBindingFragment.
                        putString(BaseBindingFragment.CUSTOM_FRAGMENT_TAG, customTag)
                    }
            }
    }
}
