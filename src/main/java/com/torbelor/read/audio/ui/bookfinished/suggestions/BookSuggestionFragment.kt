/*
 * Shows one suggested book as a page: its cover with a fade-in, its title and its author, all read
 * from a book item stored in the fragment arguments. Create it through newInstance so the item is
 * in place before the view is built, because initViews reads the arguments while the view is being
 * created.
 */
package com.torbelor.read.audio.ui.bookfinished.suggestions

import android.os.Bundle
import android.view.View
import com.torbelor.read.audio.databinding.ItemSuggestedBookBinding
import com.torbelor.read.core.net.model.responsemodel.GeneralBookInfoResponseItem
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.ui.extension.loadImage
import com.torbelor.read.ui.fragment.BaseBindingFragment

class BookSuggestionFragment :
    BaseBindingFragment<ItemSuggestedBookBinding>(ItemSuggestedBookBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // Casts to a non-nullable type, so a fragment built without newInstance, and so without a
        // PRODUCT argument, fails here.
        val book = arguments?.getSerializable(PRODUCT) as GeneralBookInfoResponseItem

        binding.ivBookCoverShare.loadImage(
            *arrayOf(ImageLoaderApi.Effect.FADE_IN),
            url = book.image?.highQualityImageUrl ?: ""
        )
        binding.tvTitle.apply {
            text = book.title
            isSelected = true
        }
        binding.tvAuthor.apply {
            text = book.author
            isSelected = true
        }
    }

    companion object {

        private const val PRODUCT = "PRODUCT"

        /**
         * Stores the item as a Serializable argument, so it is restored along with the fragment
         * and needs no other state.
         */
        fun newInstance(generalBookInfoResponseItem: GeneralBookInfoResponseItem): BookSuggestionFragment {
            val fragment = BookSuggestionFragment()

            val bundle = Bundle()
            bundle.putSerializable(PRODUCT, generalBookInfoResponseItem)
            fragment.arguments = bundle

            return fragment
        }
    }
}
