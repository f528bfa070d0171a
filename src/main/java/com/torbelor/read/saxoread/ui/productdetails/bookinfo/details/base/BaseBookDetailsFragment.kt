/*
 * Base fragment for one version of a book's details page. It feeds view-model state into a view
 * holder that the subclass supplies. onViewCreated caches that holder, prepares its sections and
 * observes LiveData from three view models: a details model scoped to this fragment, a book-info
 * model shared through the parent fragment, and a home model scoped to the activity. Between
 * onStart and onStop the fragment is registered on the default EventBus, which passes download,
 * deletion and ebook progress events to the details model. In response to those LiveData signals
 * it opens dialogs, the share sheet, the reader, the audio player and the subscription screen.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.bookreader.activity.ReaderActivity
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.operation.model.DeleteInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base.viewmodel.BookDetailsViewModel
import com.torbelor.read.saxoread.ui.productdetails.model.BannerAction
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.BookDetailsData
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModel
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.BookInfoViewModelFactory
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.ShareData
import com.torbelor.read.saxoread.ui.subscription.SubscriptionActivity
import com.torbelor.read.saxoread.ui.view.filter.productfilter.ProductFilterMultiDialog
import com.torbelor.read.ui.bus.busevents.EbookProgressChangedEvent
import com.torbelor.read.ui.bus.busevents.impl.EbookProgressChanged
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.DialogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses supply the binding inflater, the details type, the view holder, the action button
 * title and the version-specific rendering. The base class drives when each of these is used. It
 * also listens for global layout so it can check the version views for overlap after each data
 * update.
 */
abstract class BaseBookDetailsFragment<T : ViewBinding>(bindingInflater: (LayoutInflater) -> T) :
    BaseBindingFragment<T>(bindingInflater), EbookProgressChangedEvent, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Activity-scoped, so every banner action handled in notifyStateChanged also reaches the home
     * screen's model.
     */
    private val viewModelHome: HomeActivityViewModel by activityViewModels()
    /**
     * The owner is the parent fragment, so all details fragments under the same parent share one
     * instance. The factory, built from the parent's arguments, is used only when that shared
     * instance does not exist yet.
     */
    protected val viewModelBookInfo: BookInfoViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { BookInfoViewModelFactory(BaseApiRepositoryImpl(), parentFragment?.arguments) }
    )
    /**
     * Scoped to this fragment, so each details fragment gets its own instance.
     */
    protected val viewModelDetails: BookDetailsViewModel by viewModels(factoryProducer = ViewModelDetailsFactoryProvider)
    /**
     * Assigned in onViewCreated. Before that it is null, which is why every view update below goes
     * through a safe call.
     */
    private var viewHolderCommon: CommonBookDetailsViewHolder? = null
    /**
     * Holds only the most recently built dialog. Each show method replaces it, and onStop
     * dismisses whatever it points to.
     */
    private var dialog: AlertDialog? = null
    /**
     * Passed to the view holder with each download progress update.
     */
    abstract val detailsType: DetailsType

    /**
     * Called from updateViews after the common version views are filled and before the action
     * views are updated.
     */
    abstract fun updateSpecificVersionViews(dataBook: BookDetailsData)
    /**
     * Invoked before leaving for the audio player or the reader.
     */
    abstract fun pauseMedia()
    @StringRes
    abstract fun getActionButtonTitle(): Int
    /**
     * Called once per view creation; the result is cached in viewHolderCommon.
     */
    abstract fun getCommonBookDetailsViewHolder(): CommonBookDetailsViewHolder

    /**
     * The holder must be assigned before initViews and initObservers, because both reach the views
     * only through it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewHolderCommon = getCommonBookDetailsViewHolder()
        initViews()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with unregistration in onStop, so bus events are handled only
        // while the fragment is started. On registration the sticky progress subscriber below
        // receives the last posted EbookProgressChanged straight away.
        EventBus.getDefault().register(this)
        // Runs on every start because DownloadInfo events posted while the fragment was
        // unregistered are never delivered to it.
        viewModelDetails.checkDownloadFinished()
    }

    override fun onStop() {
        super.onStop()
        dialog?.dismiss()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceiveDownloadUpdate(downloadInfo: DownloadInfo) {
        viewModelDetails.onDownloadStatusUpdate(downloadInfo)
    }

    /**
     * Sticky delivery hands over the latest progress even if it was posted before registration.
     * Removing the event afterwards stops the same progress from being delivered again on the next
     * onStart.
     */
    @Subscribe(sticky = true)
    override fun onEbookProgressChanged(ebookProgressChanged: EbookProgressChanged) {
        viewModelDetails.updateBookProgress(ebookProgressChanged.progress)
        EventBus.getDefault().removeStickyEvent(ebookProgressChanged)
    }

    @Subscribe
    fun onDeleteInfo(deleteInfo: DeleteInfo) {
        viewModelDetails.onBookDeletedLocally(deleteInfo)
    }

    /**
     * Subclasses that override this should call super, or the common observers below are never
     * attached.
     */
    protected open fun initObservers() {
        initDetailsObservers()
        initBookInfoObservers()
        initAudioProgressObserver()
    }

    private fun initViews() {
        if (viewHolderCommon != null) {
            viewHolderCommon?.initDescriptionViews()
            viewHolderCommon?.initFavoriteViews()
            viewHolderCommon?.initDownloadViews()
            viewHolderCommon?.initReviewViews()
            viewHolderCommon?.initRecommendationsView()
        }
    }

    /**
     * Inside with, this is the view model, so handlers on the fragment are referenced through
     * this@BaseBookDetailsFragment. All observers use viewLifecycleOwner, so they are dropped when
     * the view is destroyed.
     */
    private fun initDetailsObservers() {
        with (viewModelDetails) {
                bookDetailsData.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::updateViews)
                bookProgress.observe(viewLifecycleOwner, { bookProgressFloat ->
                    viewHolderCommon?.updateAudiobookProgress(bookProgressFloat)
                })
                openAudioBook.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::openAudioBook)
                openEbook.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::openEbook)
                onFavoriteStateChanged.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::notifyStateChanged)
                onReadStateChanged.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::notifyStateChanged)
                downloadProgress.observe(viewLifecycleOwner, { percent ->
                    viewHolderCommon?.updateDownloadProgress(detailsType, percent, requireContext())
                })
                // The flag goes straight to updateDownloadView. notifyStateChanged passes true for
                // a finished download and false for a deletion.
                resetDownloadState.observe(viewLifecycleOwner, { force ->
                    viewHolderCommon?.updateDownloadView(force, requireContext())
                })
                showCancelDownloadDialog.observe(viewLifecycleOwner, { showCancelDialog() })
                showDeleteDialog.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::showDeleteDialog)
                showShareDialog.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::showShareDialog)
                showNoSpaceMessage.observe(viewLifecycleOwner, { this@BaseBookDetailsFragment.showNoSpaceMessage() })
                isDownloadInProgress.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::updateViewsOnDownloading)
                showSignUpViaWebDialog.observe(viewLifecycleOwner, { this@BaseBookDetailsFragment.showSignUpViaWebDialog() })
                // Launched through the registered contract so that the details are refreshed when
                // the subscription screen returns.
                showBuySubscriptionWindow.observe(viewLifecycleOwner, {
                    requestSubscriptionContract.launch(Intent(requireActivity(), SubscriptionActivity::class.java))
                })
                showBuySubscriptionDialog.observe(viewLifecycleOwner, { showSubscriptionDialog() })
                showOptionsMenu.observe(viewLifecycleOwner, { showOptionsMenuBottomSheet() })
                isDescriptionMaximizedLD.observe(viewLifecycleOwner, { isMaximized -> viewHolderCommon?.updateDescriptionSize(isMaximized) })
                // Scrolling is handled by the parent-scoped model, which the parent fragment
                // shares.
                scrollVerticallyBy.observe(viewLifecycleOwner, { viewModelBookInfo.scrollVerticallyBy(it) })
                showCapReached.observe(viewLifecycleOwner, { capMS ->
                    CapDialogsManager.showCapReachedDialog(this@BaseBookDetailsFragment.baseActivity, capMS, false)
                })
                showCapReachedInOffline.observe(viewLifecycleOwner, { CapDialogsManager.showGoOnlineDialog(this@BaseBookDetailsFragment.baseActivity) })
                // Recomputes progress with the no-argument overload once playback stops.
                onAudioPlaybackStopped.observe(viewLifecycleOwner, {
                    viewModelDetails.updateBookProgress()
                })
                updateAudioPlaybackTimeline.observe(
                    viewLifecycleOwner,
                    { updatePair ->
                        viewHolderCommon?.updateAudioTimeline(
                            updatePair.first,
                            updatePair.second,
                            requireContext()
                        )
                    }
                )
            }
    }

    private fun showSubscriptionDialog() {
        // The dialog's action does not open the screen directly. It calls
        // showBuySubscriptionWindow on the details model, and the showBuySubscriptionWindow
        // observer above then launches SubscriptionActivity.
        dialog = DialogUtils.buildNeedSubscriptionDialog(requireContext()) { viewModelDetails.showBuySubscriptionWindow() }
        dialog?.show()
    }

    private fun initBookInfoObservers() {
        with (viewModelBookInfo) {
            // Each details fragment that shares the parent-scoped model observes this and passes
            // the value to its own details model.
            refreshActiveDetailsFragment.observe(viewLifecycleOwner, { viewModelDetails.refreshData(it) })
            reviews.observe(viewLifecycleOwner, { reviews -> viewHolderCommon?.updateReviews(reviews) })
            recommendations.observe(viewLifecycleOwner, { recommendationList -> viewHolderCommon?.updateRecommendations(recommendationList) })
            onReviewStateChanged.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::notifyStateChanged)
            // The share dialog can be requested by either view model; both routes end in the same
            // showShareDialog.
            showShareDialog.observe(viewLifecycleOwner, this@BaseBookDetailsFragment::showShareDialog)
            onFavoriteStateChanged.observe(viewLifecycleOwner, { favorite ->
                viewHolderCommon?.updateFavoriteView(favorite, context = requireContext())
            })
        }
    }

    private fun initAudioProgressObserver() {
        with (viewModelDetails) {
            // The audio controls exposed by the details model are observed here against the view
            // lifecycle, and their values are fed back into the same model.
            audioControls.playbackState.observe(viewLifecycleOwner, { viewModelDetails.onAudioPlaybackStateChanges(it) })
            audioControls.progress.observe(viewLifecycleOwner, { progress -> viewModelDetails.onAudioProgressChanged(progress) })
        }
    }

    /**
     * The chooser is built only when an image is present or skipImage is set. For example, image
     * null and skipImage false sends the data to prepareThumbnail and shows nothing now. Image
     * null and skipImage true shares title and URL only.
     */
    internal fun showShareDialog(shareData: ShareData) {
        if (shareData.image == null && !shareData.skipImage) {
            viewModelBookInfo.prepareThumbnail(shareData)
        } else {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TITLE, shareData.title)
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareData.url)

            sendIntent.type = "text/plain"
            // The image URI goes into clipData so that the read-permission flag below applies to
            // it for the receiving app.
            sendIntent.clipData = shareData.image?.let { ClipData.newRawUri(null, it) }
            sendIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }
    }

    /**
     * Order matters: common version views, then the subclass's views, then the action views that
     * use the subclass's button title. The layout listener is added on every update so the overlap
     * check runs after the new content is laid out.
     */
    internal fun updateViews(book: BookDetailsData) {
        if (viewHolderCommon != null) {
            viewHolderCommon?.updateFutureReleaseView(book)
            viewHolderCommon?.updateVersionViews(book, requireContext())
            updateSpecificVersionViews(book)
            viewHolderCommon?.updateActionViews(book, getActionButtonTitle(), requireContext())
            viewHolderCommon?.updateMetadata(book)
            viewHolderCommon?.updateDescription(book.description)
            // The version section becomes visible only after it has been filled.
            viewHolderCommon?.layoutBookVersionBinding?.root?.visibility = View.VISIBLE
        }
        initGlobalLayoutObserver()
    }

    /**
     * The local view update happens first, then every action is forwarded to the home model,
     * including types that fall into else. For example, FAVORITE marks the favorite view as set
     * and then notifies home. MARKED_READ refreshes the shared header instead of a view.
     */
    internal fun notifyStateChanged(bannerAction: BannerAction) {
        when (bannerAction.type) {
            BannerActionType.DOWNLOADED -> viewHolderCommon?.updateDownloadView(true, requireContext())
            BannerActionType.DELETED -> viewHolderCommon?.updateDownloadView(false, requireContext())
            BannerActionType.FAVORITE -> viewHolderCommon?.updateFavoriteView(true, context = requireContext())
            BannerActionType.FAVORITE_REMOVED -> viewHolderCommon?.updateFavoriteView(false, context = requireContext())
            BannerActionType.MARKED_READ -> viewModelBookInfo.refreshHeader()
            BannerActionType.MARKED_UNREAD -> viewModelBookInfo.refreshHeader()
            else -> {}
        }
        viewModelHome.notifyAboutAction(bannerAction)
    }

    /**
     * The analytics event is sent only when the user confirms, after the download has been
     * stopped.
     */
    private fun showCancelDialog() {
        dialog = DialogUtils.buildCancelDownloadDialog(
            requireContext(),
            {
                viewModelDetails.stopDownload()
                AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CONFIRM_STOP_DOWNLOAD, Analytics.Screen.DETAILS)
            },
            ShowCancelDialogAnalytics
        )
        dialog?.show()
    }

    internal fun openAudioBook(uuid: String) {
        // Only pauseMedia runs here; unlike openEbook, the audio controls service is not stopped.
        pauseMedia()

        val intent = Intent(requireActivity(), AudioBookActivity::class.java)
        intent.putExtra("publication.data.uuid", uuid)
        startActivity(intent)
    }

    internal fun openEbook(publication: Publication) {
        pauseMedia()
        // Stops audio playback before the reader opens.
        AppServices.get(AudioControlsApi::class.java)?.stop()
        val intent = Intent(requireActivity(), ReaderActivity::class.java)
        intent.putExtra("publication.data.key", publication)
        startActivity(intent)
    }

    internal fun showDeleteDialog(uuid: String) {
        // The wording depends on whether the book being deleted is the one currently loaded in the
        // audio controls. The confirm action calls confirmDelete without the uuid, so the details
        // model must already know which book to delete.
        @StringRes val title = if (AppServices.get(AudioControlsApi::class.java).isCurrent(uuid)) R.string.question_remove_current
            else R.string.question_remove_download
        dialog = DialogUtils.buildDeleteLocalBookDialog(requireContext(), title, { viewModelDetails.confirmDelete() })
        dialog?.show()
    }

    private fun showNoSpaceMessage() {
        dialog = DialogUtils.buildNotEnoughSpaceDialog(requireContext())
        dialog?.show()
    }

    private fun showSignUpViaWebDialog() {
        dialog = DialogUtils.buildSignUpViaWebDialog(requireContext())
        dialog?.show()
    }

    private fun showOptionsMenuBottomSheet() {
        // Shown through childFragmentManager, so the sheet is tied to this fragment.
        ProductFilterMultiDialog().show(requireContext(), childFragmentManager)
    }

    private fun initGlobalLayoutObserver() {
        // Does nothing if the view is already gone.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    // One-shot listener: checks the version views for overlap once they are laid out
    override fun onGlobalLayout() {
        // Removed before checking, so each registration triggers the overlap check on one layout
        // pass only.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        viewHolderCommon?.checkVersionViewOverlap()
    }

    /**
     * The base class reacts only to the start of a download; false is ignored here but can be
     * handled by an override.
     */
    internal open fun updateViewsOnDownloading(isDownloading: Boolean) {
        if (isDownloading) viewHolderCommon?.showDownloadInitialization()
    }

    // Reloads the details when returning from the subscription screen
    private val requestSubscriptionContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { viewModelBookInfo.refreshDetails() }
        )
}
