/*
 * Shows the premium home tab as a vertical list of banner and book-carousel rows fed by an
 * activity-scoped PremiumViewModel, with pull to refresh, paging, a book-format filter and
 * navigation to the reader, the audio player, details and sharing. initObservers wires each
 * view-model event to a dialog, an intent or an adapter update, and also forwards the activity's
 * filter and the audio service's stopped playback state back into the view model. The pagination
 * detector asks for the next page on scroll, and handlePremiumData resets its flags and replaces
 * the adapter rows when a page arrives. EventBus registration spans onStart to onStop, so
 * stopped-book events reach the view model only while the fragment is started or on its next
 * start.
 */
package com.torbelor.read.saxoread.ui.premium

import android.content.ClipData
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.bookreader.activity.ReaderActivity
import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.core.net.model.responsemodel.PremiumModel
import com.torbelor.read.core.net.model.responsemodel.PremiumModelType
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentPremiumBinding
import com.torbelor.read.saxoread.fragment.BackButtonListener
import com.torbelor.read.saxoread.fragment.base.BaseDetailsParentFragment
import com.torbelor.read.saxoread.ui.premium.view.PremiumAdapter
import com.torbelor.read.saxoread.ui.premium.view.dialog.ActiveBookMultiDialog
import com.torbelor.read.saxoread.ui.premium.viewmodel.PremiumViewModel
import com.torbelor.read.saxoread.ui.premium.viewmodel.PremiumViewModelFactory
import com.torbelor.read.saxoread.ui.productdetails.ProductDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.viewmodel.ShareData
import com.torbelor.read.saxoread.ui.view.filter.typefilter.TypeFilterMultiDialog
import com.torbelor.read.ui.bus.busevents.BookStoppedEvent
import com.torbelor.read.ui.bus.busevents.impl.BookReadingStopped
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.extension.CloseMode
import com.torbelor.read.ui.extension.initAccessibilityChildSupport
import com.torbelor.read.ui.extension.initVerticalRV
import com.torbelor.read.ui.extension.setDefaultColors
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.utils.DialogUtils
import com.torbelor.read.ui.utils.PaginationDetector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Cache and pool sizes for the outer list, passed to initVerticalRV in initPremiumRv; the pool
 * size applies to the carousel view type.
 */
const val RV_PREMIUM_ITEMS_CACHE_SIZE = 40
const val RV_PREMIUM_ITEMS_POOL_SIZE = 40

class PremiumFragment : BaseDetailsParentFragment<FragmentPremiumBinding>(FragmentPremiumBinding::inflate),
  BackButtonListener, BookStoppedEvent {
  
  companion object {
    fun newInstance(): PremiumFragment {
      return PremiumFragment()
    }
  }
  
  override val homeTabType = HomeTab.TAB_PREMIUM
  override val childContainerId = R.id.container
  
  /**
   * Holds the most recently built sign-up or delete dialog so onDestroy can dismiss it; a newer
   * dialog replaces the reference.
   */
  private var dialog: AlertDialog? = null
  /**
   * Set in getPaginationDetector; handlePremiumData resets its flags on each data emission and
   * onDestroy destroys it.
   */
  private var paginationDetector: PaginationDetector? = null
  /**
   * Main-looper handler for the delayed scroll to top; onDestroy removes anything still queued on
   * it.
   */
  private val handlerScroll = Handler(Looper.getMainLooper())
  
  override fun onStart() {
    super.onStart()
    EventBus.getDefault().register(this)
  }
  
  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }
  
  override fun onDestroyView() {
    super.onDestroyView()
    AppServices.get(AudioControlsApi::class.java)?.progress?.removeObservers(viewLifecycleOwner)
  }
  
  override fun onDestroy() {
    super.onDestroy()
    paginationDetector?.destroy()
    dialog?.dismiss()
    handlerScroll.removeCallbacksAndMessages(null)
  }
  
  /**
   * Sticky, so a stop posted while the fragment was not registered is delivered when onStart
   * registers again; removing the sticky event afterwards keeps the same stop from being handled a
   * second time on a later start.
   */
  @Subscribe(sticky = true)
  override fun onBookStopped(bookStopped: BookReadingStopped) {
    viewModelPremium.onEbookStopped(bookStopped.bookId)
    EventBus.getDefault().removeStickyEvent(bookStopped)
  }
  
  /**
   * Scoped to the hosting activity, so the premium state survives this fragment's view being
   * rebuilt; the factory runs only when the activity has no instance of this type yet.
   */
  private val viewModelPremium: PremiumViewModel by activityViewModels {
    PremiumViewModelFactory(BaseApiRepositoryImpl(), requireActivity().application, resources)
  }
  
  /**
   * Created once per fragment instance on first use; the two book callbacks go to the premium view
   * model, and a banner tap sends the banner's target, or null, to the activity view model.
   */
  private val premiumAdapter by lazy {
    PremiumAdapter(
      { isLongClick, data -> viewModelPremium.onBookClicked(isLongClick, data) },
      { isLongClick, data -> viewModelPremium.handleLongClick(isLongClick, data) },
      { viewModelHomeActivity.handleBannerTargetClick(it?.target) },
      TimeFormatUtils()
    )
  }
  
  override fun initViews() {
    binding.apply {
      initAccessibilityChildSupport(contentParent)
      initToolbar()
      initSwipeRefresh()
      initPremiumRv()
    }
  }
  
  override fun initObservers() {
    super.initObservers()
    
    viewModelPremium.apply {
      showLoading.observe(viewLifecycleOwner) { showLoading(it) }
      
      // Errors are handled with the hosting activity's intent extras, which are null when there is
      // no activity or intent.
      parseAdditionalErrorMessage.observe(viewLifecycleOwner) { errorData ->
        ResponseHelper.getInstance().handleError(errorData, baseActivity?.intent?.extras)
      }
      
      premiumData.observe(viewLifecycleOwner) { handlePremiumData(it) }
      
      openBookDetails.observe(viewLifecycleOwner) {
        viewModelHomeActivity.openEmbedded(it)
      }
      
      scrollToTop.observe(viewLifecycleOwner) {
        // The jump runs 250 ms after the event on the main looper rather than at once, and jumps
        // without animation, unlike the smooth scroll in onFragmentReselect; onDestroy cancels a
        // jump still pending.
        handlerScroll.postDelayed({
          binding.rvPremium.layoutManager?.scrollToPosition(0)
        }, 250)
      }
      
      showEmptyState.observe(viewLifecycleOwner) {
        showEmptyState(it)
      }
      
      showRecyclerView.observe(viewLifecycleOwner) {
        binding.rvPremium.isVisible = it
      }
      
      openAudio.observe(viewLifecycleOwner) {
        openAudio(it)
      }
      
      openReader.observe(viewLifecycleOwner) {
        openReader(it)
      }
      
      showCapReached.observe(viewLifecycleOwner) {
        CapDialogsManager.showCapReachedDialog(baseActivity, it, false)
      }
      
      showCapReachedInOffline.observe(viewLifecycleOwner) {
        CapDialogsManager.showGoOnlineDialog(baseActivity)
      }
      
      showSignUpViaWeb.observe(viewLifecycleOwner) {
        dialog = DialogUtils.buildSignUpViaWebDialog(requireContext()).apply { show() }
      }
      
      notifyShelfCarouselChanged.observe(viewLifecycleOwner) {
        // Only row 0 is rebound when the shelf carousel changes, so the shelf row is expected at
        // the first position of the list.
        premiumAdapter.notifyItemChanged(0)
      }
      
      openActiveBookDialog.observe(viewLifecycleOwner) {
        showActiveBookDialog(it)
      }
      
      openShareDialog.observe(viewLifecycleOwner) {
        shareBook(it)
      }
      
      removeBookFromActive.observe(viewLifecycleOwner) {
        // Only the first value of the pair is passed on to the activity view model.
        viewModelHomeActivity.removeFromFrontpageActive(it.first)
      }
      
      removeBookFromFavourite.observe(viewLifecycleOwner) {
        viewModelHomeActivity.removeFromFrontpageFavourites(it.first)
      }
      
      showConfirmDeleteDialog.observe(viewLifecycleOwner) { showConfirmDeleteDialog() }
      
      showBookDeletedToast.observe(viewLifecycleOwner) {
        viewModelHomeActivity.showDeletedToast(it)
      }
    }
    
    viewModelHomeActivity.apply {
      // Every filter change updates the toolbar label and re-applies the filter in the premium
      // view model, see updateFiltering.
      bookFormatFilter.observe(viewLifecycleOwner) { updateFiltering(it) }
    }
    
    with(AppServices.get(AudioControlsApi::class.java)) {
      playbackState.observe(viewLifecycleOwner) { playbackState ->
        // Once playback is idle or stopped, report the last metadata and progress
        when (playbackState.state) {
          // Only these two states report; playing, paused, buffering and all other states fall
          // into the empty branch, and the metadata and progress values may be null if nothing has
          // been published yet.
          PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_NONE ->
            viewModelPremium.onAudioBookStopped(mediaMetadata.value, progress.value)
          else -> {}
        }
      }
    }
  }
  
  private fun showActiveBookDialog(activeBookData: String) {
    ActiveBookMultiDialog().show(requireContext(), childFragmentManager, activeBookData)
  }
  
  /**
   * A null pair is handed to the empty-state view unchanged.
   */
  private fun showEmptyState(topTitleAndBottomTextRes: Pair<Int, Int>?) {
    binding.viewEmptyState.show(topTitleAndBottomTextRes)
  }
  
  private fun initToolbar() {
    // The status bar takes the colour of the toolbar gradient's end.
    setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.day_night_toolbar_gradient_end))
    binding.toolbar.tvScreenTitle.setText(R.string.home_menu_title)
    binding.toolbar.tvBookTypeFilter.singleClickListener { TypeFilterMultiDialog().show(requireContext(), childFragmentManager) }
  }
  
  private fun initSwipeRefresh() {
    binding.srlPremium.apply {
      setDefaultColors()
      // Pull to refresh asks the view model for fresh data; showLoading clears the spinner once
      // loading ends.
      setOnRefreshListener { viewModelPremium.refreshPremium() }
    }
  }
  
  private fun initPremiumRv() {
    val linearLayoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
    
    binding.rvPremium.initVerticalRV(
      premiumAdapter,
      linearLayoutManager,
      getPaginationDetector(linearLayoutManager),
      poolSize = PremiumModelType.CAROUSEL.viewType to RV_PREMIUM_ITEMS_POOL_SIZE,
      cacheSize = RV_PREMIUM_ITEMS_CACHE_SIZE
    )
  }
  
  private fun getPaginationDetector(layoutManager: LinearLayoutManager): PaginationDetector {
    // The load callback shows the footer spinner and requests the next page; the scroll callback
    // shows the toolbar shadow whenever the list can still scroll up, that is whenever it is not
    // at the top.
    val detector = PaginationDetector(
      layoutManager,
      false,
      {
        binding.viewLoadingFooter.root.visibility = View.VISIBLE
        viewModelPremium.paginate()
      },
      { dx, dy -> changeToolbarElevation(binding.rvPremium.canScrollVertically(-1)) }
    )
    // Kept so that handlePremiumData can reset its flags and onDestroy can destroy it.
    paginationDetector = detector
    
    return detector
  }
  
  private fun changeToolbarElevation(moveUp: Boolean) {
    binding.apply {
      toolbarShadow.visibility = if (moveUp) View.VISIBLE else View.GONE
    }
  }
  
  /**
   * The first value of the pair becomes isLastPageReached, and the second replaces the whole
   * adapter list, so each emission must carry every row, not just the newest page; clearing
   * isLoading and isPaginating lets the detector ask for a page again.
   */
  private fun handlePremiumData(paginatedData: Pair<Boolean, List<PremiumModel>>) {
    paginationDetector?.apply {
      isLoading = false
      isPaginating = false
      isLastPageReached = paginatedData.first
    }
    
    binding.viewLoadingFooter.root.visibility = View.GONE
    premiumAdapter.refresh(paginatedData.second)
  }
  
  private fun updateFiltering(bookFormatFilter: BookFilter) {
    binding.toolbar.tvBookTypeFilter.setText(bookFormatFilter.title)
    viewModelPremium.applyFilter(bookFormatFilter)
  }
  
  private fun showLoading(isShow: Boolean) {
    // The full-screen loader stays hidden while the swipe spinner is active, so a pull to refresh
    // shows one indicator only; for example, isShow true while refreshing gives GONE, and the end
    // of loading also stops the swipe spinner.
    binding.viewLoadingMain.root.visibility = if (isShow && !binding.srlPremium.isRefreshing) View.VISIBLE else View.GONE
    if (!isShow) binding.srlPremium.isRefreshing = false
  }
  
  override fun onFragmentReselect() {
    // Reselecting the tab closes every child screen, then scrolls the list smoothly back to the
    // top.
    checkCloseChildStack(CloseMode.ALL)
    binding.rvPremium.smoothScrollToPosition(0)
  }
  
  override fun onBackPressed(): Boolean {
    // Only a ProductDetailsFragment on top of the child stack decides the result; an empty stack
    // or any other top fragment gives false, leaving back handling to the caller.
    return childFragmentManager.fragments.lastOrNull()?.let { backCurrentFragment ->
      if (backCurrentFragment is ProductDetailsFragment) {
        backCurrentFragment.handleBackFromParent()
      } else {
        false
      }
    } ?: false
  }
  
  private fun openReader(publication: Publication) {
    // Audio playback is stopped before the reader opens; without a registered audio service the
    // call is skipped.
    AppServices.get(AudioControlsApi::class.java)?.stop()
    
    val intent = Intent(activity, ReaderActivity::class.java).apply {
      // The publication is passed as a Parcelable, so the cast throws if the instance does not
      // implement Parcelable.
      putExtra("publication.data.key", publication as Parcelable)
    }
    
    startActivity(intent)
  }
  
  private fun openAudio(audioUuid: String) {
    val intent = Intent(activity, AudioBookActivity::class.java).apply {
      // The audio screen gets only the book's uuid, not a whole publication.
      putExtra("publication.data.uuid", audioUuid)
    }
    
    startActivity(intent)
  }
  
  private fun showConfirmDeleteDialog() {
    // The confirm action hands the deletion back to the view model; the dialog is kept in the
    // dialog field so onDestroy can dismiss it.
    dialog = DialogUtils.buildDeleteLocalBookDialog(requireContext(), R.string.question_remove_download) {
      viewModelPremium.onDeleteConfirmed()
    }.apply { show() }
  }
  
  private fun shareBook(shareParams: ShareData) {
    // The title and URL go as plain text; an image URI, when present, travels as ClipData with
    // read permission granted so the receiving app can open it, and a null image leaves clipData
    // null.
    val intent = Intent().apply {
      action = Intent.ACTION_SEND
      putExtra(Intent.EXTRA_TITLE, shareParams.title)
      putExtra(Intent.EXTRA_TEXT, shareParams.url)
      type = "text/plain"
      clipData = shareParams.image?.let { ClipData.newRawUri(null, it) }
      flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    val shareIntent = Intent.createChooser(intent, null)
    startActivity(shareIntent)
  }
}
