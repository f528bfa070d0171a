/*
 * Shows the details screen for an audiobook and plays its audio sample through a lazily built
 * sample player, with this fragment as the player's event listener. Events from the book-info view
 * model start details setup, stop the sample or open the audio menu, while the base class calls
 * back into the overrides here. Each time book data is applied, the sample view is reset and its
 * play/stop button is bound to that book. Playback is reset when the fragment stops, and the
 * player is released in onDestroy.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.audio

import android.os.Bundle
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentAudioDetailsBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.BaseBookDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.CommonBookDetailsViewHolder
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player.Player
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player.SamplePlayer
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.player.SamplePlayerEventsListener
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.ui.fragment.BaseBindingFragment

class AudioBookDetailsFragment : BaseBookDetailsFragment<FragmentAudioDetailsBinding>(
    FragmentAudioDetailsBinding::inflate
), SamplePlayerEventsListener {

    /**
     * Built on first access, so it needs an attached fragment for requireContext; passing this
     * routes progress, ready and error callbacks to the overrides below.
     */
    private val samplesPlayer: Player by lazy {
        SamplePlayer(requireContext(), this)
    }

    override fun getCommonBookDetailsViewHolder() = CommonBookDetailsViewHolder(
        detailsDescriptionView = binding.layoutDetailsDescription,
        layoutBookActionButtons = binding.layoutBookActionButtons,
        layoutSave = binding.layoutBookActionButtons.layoutSave,
        layoutDownload = binding.layoutBookActionButtons.layoutDownload,
        reviewsView = binding.layoutBookReviews,
        recommendationsView = binding.layoutBookRecommendations,
        futureReleaseView = binding.layoutFutureRelease,
        layoutMetadataView = binding.layoutMetadata,
        layoutBookVersionBinding = binding.layoutBookVersion,
        layoutBookCategoriesView = binding.layoutBookCategories,
        viewModelDetails = viewModelDetails,
        viewModelBookInfo = viewModelBookInfo
    )

    override val detailsType = DetailsType.AUDIO

    override fun getActionButtonTitle() = R.string.details_listen_button

    /**
     * Leaving the screen resets a running sample so it does not keep playing in the background.
     */
    override fun onStop() {
        super.onStop()
        pauseMedia()
    }

    override fun onDestroy() {
        super.onDestroy()
        samplesPlayer.destroy()
    }


    /**
     * Only acts while a sample plays, and it resets the player and view fully instead of keeping
     * the position.
     */
    override fun pauseMedia() {
        if (samplesPlayer.isPlaying()) resetAudioSampleView()
    }


    override fun initObservers() {
        super.initObservers()

        // Every emission re-runs details setup with the AUDIO type, whatever payload arrives.
        viewModelBookInfo.initializeAudiobookDetails.observe(viewLifecycleOwner) {
            viewModelDetails.initialize(it, DetailsType.AUDIO)
        }

        viewModelBookInfo.stopSamplePlayback.observe(viewLifecycleOwner) {
            pauseMedia()
        }

        viewModelBookInfo.showAudioOptionsMenu.observe(viewLifecycleOwner) {
            viewModelDetails.prepareMenuOptions(DetailsType.AUDIO)
        }
    }


    override fun updateSpecificVersionViews(dataBook: BookDetailsData) {
        // Resetting first stops any sample from earlier book data before the button is rebound to
        // the new book.
        resetAudioSampleView()

        with(binding.layoutBookVersion) {
            tvTryEbook.isVisible = false
            // The sample layout shows only for a non-null, non-empty sampleUrl, so books without a
            // sample get no player controls.
            layoutAudioSample.isVisible = !dataBook.sampleUrl.isNullOrEmpty()
            viewSamplePlayback.onPlayStopClicked = { handleClick(dataBook) }
        }
    }


    override fun updateProgress(progress: Long) {
        binding.layoutBookVersion.viewSamplePlayback?.updateProgress(progress)
    }

    /**
     * The duration from the player sets the length of the sample view.
     */
    override fun onPlayerReady(duration: Long) {
        binding.layoutBookVersion.viewSamplePlayback.updateDuration(duration)
    }

    /**
     * On error the player and view go back to their start state before the message is shown.
     */
    override fun onPlaybackError() {
        resetAudioSampleView()
        showSnackBar(getString(R.string.audio_book_playback_error_message), Snackbar.LENGTH_SHORT)
    }

    /**
     * Toggles on the player's state: a playing sample is reset, otherwise the sample starts.
     */
    private fun handleClick(book: BookDetailsData) {
        if (samplesPlayer.isPlaying()) pauseMedia()
        else playSample(book.sampleUrl)
    }

    private fun playSample(url: String?) {
        // A null URL does nothing; otherwise the app's audio controls are paused after loading, so
        // the sample and that playback don't sound together.
        url?.let {
            samplesPlayer.loadAndPlay(it)
            AppServices.get(AudioControlsApi::class.java).pause()
        }
    }


    private fun resetAudioSampleView() {
        samplesPlayer.reset()
        binding.layoutBookVersion.viewSamplePlayback?.resetViewCompletely()
    }


    companion object {

        /**
         * Class.toString gives "class " plus the qualified class name, which is stored as the
         * fragment's tag.
         */
        val customTag: String = AudioBookDetailsFragment::class.java.toString()

        /**
         * [newInstance]
         *
         * The fragments should be instantiated using this method, so that the customTag gets added to the arguments.
         *
         * Used to instantiate a new fragment for an audio book
         */
        @JvmStatic
        fun newInstance(): AudioBookDetailsFragment {
            // The tag travels in the arguments Bundle under the base class's key.
            return AudioBookDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(BaseBindingFragment.CUSTOM_FRAGMENT_TAG, customTag)
                }
            }
        }
    }
}
