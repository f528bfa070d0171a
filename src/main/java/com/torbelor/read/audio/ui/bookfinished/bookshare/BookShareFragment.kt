/*
 * Shows the share step of the book-finished flow, with the book's cover, title and author taken
 * from a view model shared across the activity. Pressing confirm asks that view model to build the
 * share text, and the text comes back through shareBookInfo to open the system share chooser.
 * Pressing cancel and receiving a local SHARE_ACTION_HAPPENED broadcast both call skipShare. The
 * receiver is registered in onCreate and removed in onDestroy, so it spans the fragment's lifetime
 * rather than its view's. When the view model reports that a review was sent, a banner slides in
 * and then out again.
 */
package com.torbelor.read.audio.ui.bookfinished.bookshare

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookShareBinding
import com.torbelor.read.audio.ui.bookfinished.bookshare.receiver.ShareBroadcastReceiver
import com.torbelor.read.audio.ui.bookfinished.viewmodel.BookFinishedViewModel
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.extension.getPendingBroadcast
import com.torbelor.read.ui.extension.loadImage
import com.torbelor.read.ui.extension.registerLocalReceiver
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.unregisterLocalReceiver
import com.torbelor.read.ui.fragment.BaseBindingFragment

class BookShareFragment : BaseBindingFragment<FragmentBookShareBinding>(FragmentBookShareBinding::inflate) {

    /**
     * Last value received from the view model's reviewWasSent LiveData, stored by
     * showReviewSentBanner.
     */
    private var reviewWasSent = false

    /**
     * Activity-scoped, so the same BookFinishedViewModel instance is returned to anything else in
     * this activity that asks for it.
     */
    private val viewModelBookFinished: BookFinishedViewModel by activityViewModels()

    /**
     * A matching local broadcast moves past this step exactly as pressing Cancel does.
     */
    private val receiverShareAction = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModelBookFinished.skipShare()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity in onCreate, not in onViewCreated, so it stays registered
        // when the view is recreated and lasts until onDestroy.
        requireActivity().registerLocalReceiver(receiverShareAction, IntentFilter(SHARE_ACTION_HAPPENED))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // requireActivity throws if the fragment is no longer attached, and unregistering can also
        // fail; any exception is only logged so that destruction carries on.
        try {
            requireActivity().unregisterLocalReceiver(receiverShareAction)
        } catch (e: Exception) {
            AppServices.get(LoggingManagerApi::class.java).error(e)
        }
    }

    private fun initViews() {
        binding.apply {
            layoutBookShareTopBar.tvTopBarTitle.text = getString(R.string.final_scene_share)
            layoutBookShareTopBar.ivClose.singleClickListener {
                viewModelBookFinished.close()
            }
            initBottomButtons(this)
        }
    }

    private fun initObservers() {
        viewModelBookFinished.apply {
            // Inside apply, this name refers to the view model's LiveData, not to the fragment's
            // field of the same name.
            reviewWasSent.observe(viewLifecycleOwner) {
                showReviewSentBanner(it)
            }
            publicationLiveData.observe(viewLifecycleOwner) {
                updateViews(it)
            }
            shareBookInfo.observe(viewLifecycleOwner) {
                showShareSheet(it)
            }
        }
    }

    private fun updateViews(publication: Publication) {
        binding.apply {
            ivBookCoverShare.loadImage(url = publication.imageUrl)
            tvTitle.text = publication.title
            tvAuthor.text = publication.primaryContributor
        }
    }

    private fun initBottomButtons(binding: FragmentBookShareBinding) {
        binding.layoutBottomContentShare.apply {
            btnConfirm.text = getString(R.string.final_scene_share_button)
            btnConfirm.singleClickListener {
                // The view model builds the text from this localized template. The result arrives
                // through shareBookInfo, which opens the chooser in showShareSheet.
                viewModelBookFinished.prepareShareBookInfo(
                    btnConfirm.context.getString(R.string.Ive_just_read__0025_0040_by__0025_0040_Check_it_out)
                )
            }
            btnCancel.singleClickListener {
                viewModelBookFinished.skipShare()
            }
        }
    }

    private fun showReviewSentBanner(reviewWasSent: Boolean) {
        this.reviewWasSent = reviewWasSent
        // A false value only records the flag; this method never hides a banner that is already
        // showing.
        if (reviewWasSent) {
            animateTopBannerTranslation()
        }
    }

    // Moves the banner out of view, slides it in, then hides it again after a delay
    private fun animateTopBannerTranslation() {
        val topBanner = binding.viewActionBanner.root
        // Trace: the banner moves to -200 px, becomes VISIBLE, slides to 0 after 250 ms, then
        // after 2000 ms slides up by its own height and is set to GONE.
        topBanner.animate()
            ?.translationY(INITIAL_OUT_OF_BOUNDS_POSITION)?.withEndAction {
                topBanner.visibility = View.VISIBLE
                topBanner.animate()
                    ?.translationY(0f)
                    ?.setStartDelay(TOP_BANNER_ANIMATION_SHOW_DELAY)?.withEndAction {
                        topBanner.animate()
                            ?.translationY(-topBanner.height.toFloat())
                            ?.setStartDelay(TOP_BANNER_ANIMATION_HIDE_DELAY)?.withEndAction {
                                topBanner.visibility = View.GONE
                            }
                    }
            }
    }

    private fun showShareSheet(text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = SHARE_TYPE
        }
        // Only API 23 and above take this branch. There the chooser reports the chosen target by
        // sending the pending broadcast to ShareBroadcastReceiver. That broadcast uses request
        // code 0 and FLAG_UPDATE_CURRENT, so repeated shares reuse the same PendingIntent. Older
        // versions get no callback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivity(
                Intent.createChooser(
                    intent, null, requireContext().getPendingBroadcast(
                        0,
                        ShareBroadcastReceiver::class.java,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    ).intentSender
                )
            )
        } else {
            startActivity(Intent.createChooser(intent, null))
        }
    }

    companion object {

        const val TAG = "BOOK_SHARE_FRAGMENT"
        /**
         * The local receiver's filter matches this exact action string, so only broadcasts sent
         * with it reach receiverShareAction.
         */
        const val SHARE_ACTION_HAPPENED = "com.torbelor.read.audio.ui.bookfinished.bookshare.SHARE_ACTION_HAPPENED"

        private const val TOP_BANNER_ANIMATION_HIDE_DELAY = 2000L
        private const val TOP_BANNER_ANIMATION_SHOW_DELAY = 250L
        /**
         * A Y translation in pixels; the negative value places the banner above its laid-out
         * position before it slides in to 0.
         */
        private const val INITIAL_OUT_OF_BOUNDS_POSITION = -200f
        private const val SHARE_TYPE = "text/plain"

        fun newInstance(): BookShareFragment = BookShareFragment()

    }
}
