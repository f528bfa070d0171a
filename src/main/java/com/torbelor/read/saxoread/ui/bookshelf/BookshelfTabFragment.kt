/*
 * Shows one bookshelf tab as a paginated, pull-to-refresh book grid and relays user and app events
 * into a per-tab view model. The BookshelfTab passed by newInstance selects which shelf the
 * fragment-scoped BookshelfTabViewModel serves. LiveData from the activity-scoped
 * BookshelfViewModel and HomeActivityViewModel is forwarded into the tab model. The tab model's
 * outputs then drive the adapter, dialogs, navigation and the shared view models. EventBus
 * download, delete and shelf-update events reach the tab model only while the fragment is
 * registered, between onStart and onStop.
 */
package com.torbelor.read.saxoread.ui.bookshelf

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.audio.ui.main.AudioBookActivity
import com.torbelor.read.bookreader.activity.ReaderActivity
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.saxolib.bus.UpdateShelfEvent
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.operation.model.DeleteInfo
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.book.BooksGridAdapter
import com.torbelor.read.saxoread.databinding.LayoutBookshelfTabFragmentBinding
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.BookShelfTabViewModelFactory
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.BookshelfTabViewModel
import com.torbelor.read.saxoread.ui.bookshelf.viewmodel.BookshelfViewModel
import com.torbelor.read.saxoread.utils.initBooksGrid
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.setDefaultColors
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.DialogUtils
import com.torbelor.read.ui.utils.PaginationDetector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("TooManyFunctions")
class BookshelfTabFragment : BaseBindingFragment<LayoutBookshelfTabFragmentBinding>(
    LayoutBookshelfTabFragmentBinding::inflate
) {
    /**
     * Lazy, so requireContext is called on first use rather than at construction. The edit
     * callback returns false when the tab cannot be edited and true otherwise. When the shared
     * onEditClicked returns true and a book was passed, that book is also sent to onBookClicked.
     */
    private val adapter: BooksGridAdapter by lazy {
        BooksGridAdapter(
            context = requireContext(),
            openBook = { viewModelTab.onBookClicked(it) },
            loadItems = { viewModelTab.paginateShelf() },
            onEditClicked = {
                if (!viewModelTab.canEditShelf()) {
                    false
                } else {
                    if (viewModelBookShelf.onEditClicked()) {
                        it?.let { bookInfo ->
                            viewModelTab.onBookClicked(bookInfo)
                        }
                    }
                    true
                }
            }
        ).apply {
            // Stable ids let RecyclerView match items by id across refreshAdapter calls instead of
            // by position.
            setHasStableIds(true)
        }
    }
    /**
     * Stays null until initRecyclerView runs from onViewCreated. Most observers tolerate null
     * through ?., but the error observer asserts it is set.
     */
    private var paginationDetector: PaginationDetector? = null
    private val viewModelHome: HomeActivityViewModel by activityViewModels()
    internal val viewModelBookShelf: BookshelfViewModel by activityViewModels()
    /**
     * Reads the "BOOKSHELF_TAB" argument, so the fragment must carry it, as newInstance arranges.
     * A missing or wrongly typed argument throws when the model is first created.
     */
    internal val viewModelTab: BookshelfTabViewModel by viewModels {
        BookShelfTabViewModelFactory(
            AuthApiRepositoryImpl(),
            BaseApiRepositoryImpl(),
            requireActivity().application,
            requireArguments().getSerializable("BOOKSHELF_TAB") as BookshelfTab
        )
    }
    /**
     * Keeps the latest dialog so onDestroy can dismiss it. Showing another dialog replaces the
     * reference, so only the most recent one is dismissed there.
     */
    private var dialog: AlertDialog? = null

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop. Events posted while the fragment is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views go first so the adapter and paginationDetector exist before any observer can fire.
        initViews()
        initObservers()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    private fun initViews() {
        initRecyclerView()
        initSwipeRefreshView()
    }

    /**
     * Observers fall into three groups: inputs from the shared shelf model, inputs from the home
     * model, and outputs of this tab's model. All are bound to viewLifecycleOwner, so they stop
     * with the view.
     */
    private fun initObservers() {
        // Top level actions' observers
        viewModelBookShelf.apply {
            editMode.observe(viewLifecycleOwner) {
                viewModelTab.onEditModeChanged(it)
            }
            reloadDownloadedShelf.observe(viewLifecycleOwner) {
                viewModelTab.reloadShelf(BookshelfTab.DOWNLOADED)
            }
            sortingFilter.observe(viewLifecycleOwner) {
                viewModelTab.updateSortingFilter(it)
            }
            applyNewSortingFilter.observe(viewLifecycleOwner) {
                viewModelTab.applySortingFilter()
            }
            currentTab.observe(viewLifecycleOwner) {
                viewModelTab.setIsCurrentTab(it)
            }
            scrollShelfToTop.observe(viewLifecycleOwner) {
                viewModelTab.scrollShelfToTop()
            }
        }

        // Bottom level actions (Home) observers
        viewModelHome.apply {
            bookFormatFilter.observe(viewLifecycleOwner) {
                viewModelTab.applyFormatFilterToShelf(it)
            }
            deleteBooks.observe(viewLifecycleOwner) {
                viewModelTab.onDeleteBooksClick()
            }
            refreshShelf.observe(viewLifecycleOwner) {
                viewModelTab.reloadShelf(it)
            }
        }

        // Actual data / states observers
        viewModelTab.apply {
            books.observe(viewLifecycleOwner) {
                updateAdapter(it)
            }
            moreResultsAvailable.observe(viewLifecycleOwner) {
                // Only an explicit false marks the last page. For example, false sets
                // isLastPageReached to true, while true or null sets it to false.
                paginationDetector?.isLastPageReached = it == false
            }
            responseError.observe(viewLifecycleOwner) {
                it?.let {
                    // Both assertions require the grid to be initialised and the fragment to be
                    // attached to a BaseActivity when an error arrives.
                    handleError(it, adapter, paginationDetector!!, baseActivity!!)
                }
            }
            showSignUpViaWeb.observe(viewLifecycleOwner) {
                dialog = DialogUtils.buildSignUpViaWebDialog(requireContext()).also {
                    it.show()
                }
            }
            openDetails.observe(viewLifecycleOwner) {
                openDetails(it)
            }
            openAudio.observe(viewLifecycleOwner) {
                openAudio(it)
            }
            openReader.observe(viewLifecycleOwner) {
                openReader(it)
            }
            showDeleteDialog.observe(viewLifecycleOwner) {
                showDeleteDialog(it)
            }
            removeBookFromHome.observe(viewLifecycleOwner) {
                viewModelHome.removeBooks(it)
            }
            showLoading.observe(viewLifecycleOwner) {
                showLoading(it)
            }
            showEmptyState.observe(viewLifecycleOwner) {
                showEmptyStateView(it)
            }
            scrollToTop.observe(viewLifecycleOwner) {
                binding.rvBookshelfTab.smoothScrollToPosition(0)
            }
            editModeChanged.observe(viewLifecycleOwner) {
                adapter.isEditModeActive = it
            }
            selectedItemsToDeleteAmount.observe(viewLifecycleOwner) {
                viewModelHome.updateBooksToDeleteAmount(it)
            }
            confirmedBooksToDelete.observe(viewLifecycleOwner) {
                viewModelHome.removeBooks(it)
            }
            turnOffEditMode.observe(viewLifecycleOwner) {
                // Goes through the same onEditClicked the adapter's edit callback uses.
                viewModelBookShelf.onEditClicked()
            }
            bannerAction.observe(viewLifecycleOwner) {
                viewModelHome.notifyAboutAction(it)
            }
            alterErrorMessage.observe(viewLifecycleOwner) {
                showSnackBar(it, -1)
            }
            updateScrollState.observe(viewLifecycleOwner) {
                // canScrollVertically(-1) is true when the list can still scroll up, meaning it is
                // not at the top. That flag is what onRvScroll receives.
                viewModelBookShelf.onRvScroll(binding.rvBookshelfTab.canScrollVertically(-1).orFalse())
            }
            allowEditMode.observe(viewLifecycleOwner) {
                // postValue updates editAllowed asynchronously, so its observers see the value on
                // a later main-thread pass.
                viewModelBookShelf.editAllowed.postValue(it)
            }
            showCapReached.observe(viewLifecycleOwner) {
                CapDialogsManager.showCapReachedDialog(baseActivity, it, false)
            }
            showCapReachedInOffline.observe(viewLifecycleOwner) {
                CapDialogsManager.showGoOnlineDialog(baseActivity)
            }
        }
    }

    private fun initRecyclerView() {
        // Returns the detector that decides when to load the next page. onPaginate adds a loading
        // footer that updatePaginationState removes once books or an error arrive.
        paginationDetector = binding.rvBookshelfTab.initBooksGrid(
            context = requireContext(),
            adapter = adapter,
            onPaginate = { adapter.addFooter() },
            onScroll = { _, _ -> viewModelTab.onUpdateScrollState() },
            100,
            100
        )
    }

    private fun initSwipeRefreshView() {
        binding.srlBookshelf.run {
            setDefaultColors()
            // A pull-to-refresh gesture asks the tab model to reload. The spinner is stopped again
            // in updatePaginationState or showLoading.
            setOnRefreshListener { viewModelTab.refreshShelf() }
        }
    }

    /**
     * first is a string resource id for the message. second is the list of books removed only if
     * the user confirms.
     */
    private fun showDeleteDialog(it: Pair<Int, List<GeneralBookInfo>>) {
        dialog = DialogUtils.buildRemoveBooksDialog(
            ctx = requireActivity(),
            message = getString(it.first),
            positiveCallback = { viewModelTab.removeBooks(it.second) }
        ).also {
            it.show()
        }
    }

    private fun updateAdapter(books: List<GeneralBookInfo>) {
        // Pagination is reset before the new list is applied, so the footer and loading flags from
        // the previous page request are cleared first.
        updatePaginationState(adapter, paginationDetector)
        adapter.refreshAdapter(books)
    }

    private fun showEmptyStateView(content: Pair<Int, Int?>?) {
        binding.viewEmptyState.show(content)
    }

    /**
     * Removes the footer, stops the refresh spinner and clears both detector flags so the next
     * scroll can trigger another page load.
     */
    private fun updatePaginationState(adapter: BooksGridAdapter, paginationDetector: PaginationDetector?) {
        adapter.removeFooter()
        binding.srlBookshelf.isRefreshing = false
        paginationDetector?.apply {
            isLoading = false
            isPaginating = false
        }
    }

    private fun handleError(
        error: Any,
        adapter: BooksGridAdapter,
        paginationDetector: PaginationDetector,
        activity: BaseActivity
    ) {
        // Resetting first keeps a failed page request from leaving the footer or spinner on
        // screen.
        updatePaginationState(adapter, paginationDetector)
        // Error handling is delegated to the shared ResponseHelper, together with the host
        // activity's intent extras.
        ResponseHelper.getInstance().handleError(error, baseActivity?.intent?.extras)
    }

    private fun openAudio(uuid: String) {
        val intent = Intent(activity, AudioBookActivity::class.java)
        intent.putExtra("publication.data.uuid", uuid)
        startActivity(intent)
    }

    private fun openDetails(item: GeneralBookInfo) {
        viewModelBookShelf.openBookDetails(item)
    }

    private fun openReader(book: Publication) {
        // Any running audio playback is stopped before the reader opens, if an AudioControlsApi
        // service is registered.
        AppServices.get(AudioControlsApi::class.java)?.stop()
        val intent = Intent(activity, ReaderActivity::class.java)
        intent.putExtra("publication.data.key", book)
        startActivity(intent)
    }

    private fun showLoading(isLoading: Boolean) = binding.run {
        // For example, true hides the grid and shows the refresh spinner, and false shows the grid
        // and hides the spinner.
        rvBookshelfTab.visibility = if (isLoading.not()) View.VISIBLE else View.GONE
        srlBookshelf.isRefreshing = isLoading
    }

    /**
     * MAIN delivers on the main thread. The two subscribers below use EventBus's default mode,
     * which runs on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDownloadUpdate(status: DownloadInfo) {
        viewModelTab.onBookDownloadStatusUpdate(status)
    }

    @Subscribe
    fun onDeleteInfo(info: DeleteInfo) {
        viewModelTab.onBookDeletedLocally()
    }

    @Subscribe
    fun onUpdateShelfEvent(event: UpdateShelfEvent) {
        viewModelTab.onUpdateShelfEvent(event)
    }

    companion object {
        /**
         * Stores the tab under the key the viewModelTab factory reads back.
         */
        fun newInstance(tab: BookshelfTab) = BookshelfTabFragment().apply {
            arguments = Bundle().apply {
                putSerializable("BOOKSHELF_TAB", tab)
            }
        }
    }
}
