/*
 * Shows one tab of a seller's book list (for sale, awaiting shipment or sold), picked by an int
 * argument, in a RecyclerView with swipe-to-refresh. Books come from the matching list in the
 * activity-scoped SellTabsViewModel and are handed to this fragment's own SellTabViewModel. That
 * model then sends back books, loading, empty-state and dialog events, which the fragment observes
 * and renders. Row clicks go to the tab model, and navigation to details, tracking or profile goes
 * to the shared SellContainerViewModel. The tab type must be set before the observers are
 * registered, because the book source and the loading and page filters depend on it.
 */
package com.torbelor.read.saxoread.ui.sell

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.model.P2PProduct
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.databinding.FragmentSellTabBinding
import com.torbelor.read.saxoread.dialog.AlertDialogManager
import com.torbelor.read.saxoread.fragment.viewmodel.SellTabViewModel
import com.torbelor.read.saxoread.ui.sell.adapter.ISellBooksClickEventsListener
import com.torbelor.read.saxoread.ui.sell.adapter.SellBooksAdapter
import com.torbelor.read.saxoread.ui.sell.model.SellTabType
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellTabsViewModel
import com.torbelor.read.ui.extension.setDefaultColors
import com.torbelor.read.ui.fragment.BaseBindingFragment

class SellTabFragment :
    BaseBindingFragment<FragmentSellTabBinding>(FragmentSellTabBinding::inflate) {
    companion object {
        private const val SELL_TAB_TYPE = "sell.tab.type"

        @JvmStatic
        fun newInstance(type: SellTabType) = SellTabFragment().apply {
            val args = Bundle()
            args.putInt(SELL_TAB_TYPE, type.value)
            arguments = args
        }
    }

    /**
     * Created in initViews and released in onDestroy, so dialog requests before the view exists
     * are dropped by the safe calls.
     */
    private var dialogManager: AlertDialogManager? = null
    /**
     * Null until onViewCreated. Shared loading pairs and page positions are compared against it,
     * so a non-matching tab ignores them.
     */
    private var type: SellTabType? = null

    /**
     * Activity-scoped, so every tab fragment shares the same instance and its per-tab lists.
     */
    private val viewModelTabs by activityViewModels<SellTabsViewModel>()
    private val viewModelContainerFragment by activityViewModels<SellContainerViewModel>()
    /**
     * Scoped to this fragment, so each tab keeps its own loading, empty-state and dialog state.
     */
    internal val viewModel: SellTabViewModel by viewModels()
    private val sellBooksAdapter: SellBooksAdapter by lazy {
        SellBooksAdapter(object : ISellBooksClickEventsListener {
            override fun onItemClick(book: P2PProduct) {
                viewModel.onItemClick(book)
            }

            override fun onFirstActionClick(book: P2PProduct) {
                viewModel.onFirstActionClicked(book)
            }

            override fun onSecondActionClick(book: P2PProduct) {
                viewModel.onSecondActionClicked(book)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle, the tab falls back to the for-sale type.
        type = SellTabType.from(arguments?.getInt(SELL_TAB_TYPE) ?: SellTabType.SELL_TAB_FOR_SALE.value)
        initViews()
        initObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogManager?.onDestroy()
    }

    private fun initViews(){
        binding.swrRefreshBooks.setDefaultColors()
        dialogManager = AlertDialogManager(context).apply { onCreate() }
        binding.rvSell.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvSell.adapter = sellBooksAdapter
        binding.rvSell.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true when content lies above the viewport, so the
                // toolbar elevation follows whether the list has left its top.
                viewModelTabs.updateToolbarElevation(recyclerView.canScrollVertically(-1))
            }
        })
    }

    private fun initObservers() {
        viewModel.showLoading.observe(viewLifecycleOwner) {
            // Null emissions are ignored and leave the indicator unchanged.
            it?.let { binding.swrRefreshBooks.isRefreshing = it }
        }
        viewModel.showResponseError.observe(viewLifecycleOwner) { response ->
                ResponseHelper.getInstance().handleResponseError(response, null)
        }
        viewModel.showThrowableError.observe(viewLifecycleOwner) {
                ResponseHelper.getInstance().handleFailure(it)
        }
        viewModel.showTrackingNumberActivity.observe(viewLifecycleOwner) {
            startTrackingNumberActivity(it)
        }
        viewModel.showAcceptDialog.observe(viewLifecycleOwner) { bookId ->
            showAcceptOrderDialog(bookId)
        }
        viewModel.openDetails.observe(viewLifecycleOwner) {
            openDetails(it)
        }
        viewModel.books.observe(viewLifecycleOwner) {
            onBooksReceived(it)
        }
        viewModel.showConfirmDeleteDialog.observe(viewLifecycleOwner) { book ->
            showConfirmDeleteDialog(book)
        }
        viewModel.showNoResults.observe(viewLifecycleOwner) { isShow -> showNoResultsView(isShow) }
        viewModel.refreshBooks.observe(viewLifecycleOwner) { requestRefreshBooks(it) }

        // Each shared loading event names a tab type, and only the one for this tab is forwarded.
        // For example, a pair of (SOLD, true) leaves the for-sale tab idle.
        viewModelTabs.showLoading.observe(viewLifecycleOwner) { (pairType, b) ->
            if (pairType == type)
                viewModel.showLoading.postValue(b)
        }

        setupPageChangedListener()

        // A pull asks the shared model to refresh its current tab rather than loading directly.
        binding.swrRefreshBooks.setOnRefreshListener { viewModelTabs.refreshCurrentTab() }
        initBooksObserver()
    }

    private fun requestRefreshBooks(value: Boolean) {
        // Every refreshBooks emission triggers this refresh, whatever the Boolean holds.
        viewModelTabs.refreshCurrentTab()
    }

    private fun startTrackingNumberActivity(bookId: String) {
        viewModelContainerFragment.openTracking(bookId)
    }

    /**
     * Subscribes to exactly one of the three shared lists. A type outside these three gets no
     * books at all.
     */
    private fun initBooksObserver() {
        when (type) {
            SellTabType.SELL_TAB_FOR_SALE -> {
                viewModelTabs.forSaleData.observe(viewLifecycleOwner) {
                    notifyBooksReceived(it)
                }
            }
            SellTabType.SELL_TAB_AWAITING -> {
                viewModelTabs.awaitingShipmentData.observe(viewLifecycleOwner) {
                    notifyBooksReceived(it)
                }
            }
            SellTabType.SELL_TAB_SOLD -> {
                viewModelTabs.soldData.observe(viewLifecycleOwner) {
                    notifyBooksReceived(it)
                }
            }
            else -> {}
        }
    }

    private fun notifyBooksReceived(books: List<P2PProduct>) {
        // Lists pass through the tab model before reaching the adapter, and the model emits them
        // back through its books LiveData.
        viewModel.onBooksReceived(books)
    }

    private fun onBooksReceived(books: List<P2PProduct>?) {
        // Measured before refreshAdapter replaces the items, since itemCount changes afterwards.
        // For example, 3 shown and 4 received gives true, so the for-sale tab scrolls to position
        // 0, while 4 shown and 4 received gives false.
        val needSmoothScrollToFirstPosition = books.orEmpty().size > sellBooksAdapter.itemCount
        binding.swrRefreshBooks.isRefreshing = false
        sellBooksAdapter.refreshAdapter(books)
        if (type == SellTabType.SELL_TAB_FOR_SALE && needSmoothScrollToFirstPosition) {
            binding.rvSell.smoothScrollToPosition(0)
        }
    }

    private fun openDetails(book: P2PProduct) {
        viewModelContainerFragment.openDetails(book.p2pId, null)
    }

    private fun setupPageChangedListener() {
        viewModelTabs.pageChanged.observe(viewLifecycleOwner) { position ->
            position?.let {
                // The tab's type value is compared with the selected page position. Only the
                // matching tab runs checkInitTab and resends its own scroll state for the toolbar
                // elevation.
                if (it == type?.value) {
                    viewModel.checkInitTab()
                    viewModelTabs.updateToolbarElevation(binding.rvSell.canScrollVertically(-1))
                }
            }
        }
    }

    private fun showAcceptOrderDialog(bookId: String) {
        dialogManager?.showAcceptOrderDialog { result ->
            if (result) {
                if (CorePreferences.getBoolValue("p2p.seller.profile.ready"))
                    viewModel.acceptBookForSale(bookId)
                else
                    viewModelContainerFragment.openProfile()
            }
        }
    }

    private fun showConfirmDeleteDialog(book: P2PProduct) {
        dialogManager?.showConfirmDeleteDialog { result ->
            if (result)
                viewModel.onDeleteConfirmed(book)
        }
    }

    private fun showNoResultsView(isShow: Boolean) {
        // The empty view and the list are toggled in opposite directions, so only one is visible
        // at a time.
        binding.tvNoBooks.root.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rvSell.visibility = if (isShow) View.GONE else View.VISIBLE
    }
}
