/*
 * Hosts the sell screen's tabbed pager and passes events between the pager and two view models
 * that are shared at activity scope. When the user swipes, the new page index goes to the tab view
 * model, and the add button is shown or hidden to match. The tab view model in turn moves the
 * pager through openPage and asks for data reloads through refreshCurrentTab. Refresh and
 * tab-switch requests from the container view model are handed to the tab view model rather than
 * acted on here.
 */
package com.torbelor.read.saxoread.ui.sell

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.databinding.FragmentSellTabsBinding
import com.torbelor.read.saxoread.ui.sell.adapter.SellTabsPagerAdapter
import com.torbelor.read.saxoread.ui.sell.model.SellTabType
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellTabsViewModel
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import retrofit2.Response

class SellTabsFragment : BaseBindingFragment<FragmentSellTabsBinding>(FragmentSellTabsBinding::inflate) {

    /**
     * Nullable because it is only created in initViews, once the view exists.
     */
    private var sellTabsPagerAdapter: SellTabsPagerAdapter? = null

    /**
     * Scoped to the activity, so other fragments in the same activity share these instances.
     */
    private val containerViewModel: SellContainerViewModel by activityViewModels()
    private val viewModel: SellTabsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        // The first load of the selected tab shows a loading indicator; later refreshes pass
        // whatever flag the view model emits.
        refreshCurrentTab(true)
    }

    private fun initViews() {
        binding.viewPagerSellTab.apply {
            sellTabsPagerAdapter = SellTabsPagerAdapter(childFragmentManager, context)
            adapter = sellTabsPagerAdapter
            // Keeps two pages on each side of the current one alive, so nearby tabs keep their
            // state while swiping.
            offscreenPageLimit = 2

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    viewModel.onPageChanged(position)

                    // SellTabType.from maps the pager index to a tab type; the add button is shown
                    // only on the for-sale tab.
                    when (SellTabType.from(position)) {
                        SellTabType.SELL_TAB_FOR_SALE -> binding.floatingBtnAdd.show()
                        else -> binding.floatingBtnAdd.hide()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        // Builds the tabs from the pager adapter's page titles and keeps the tab selection and the
        // pager in step.
        binding.tabLayout.setupWithViewPager(binding.viewPagerSellTab)

        binding.floatingBtnAdd.singleClickListener {
            containerViewModel.openCamera()
        }

        binding.toolbar.ivProfile.singleClickListener {
            containerViewModel.openProfile()
        }
    }

    private fun initObservers() {
        viewModel.showResponseError.observe(viewLifecycleOwner, ::handleResponseError)
        viewModel.showThrowableError.observe(viewLifecycleOwner) { ResponseHelper.getInstance().handleFailure(it) }
        // When the page changes, setting currentItem also triggers onPageSelected, so the view
        // model and the add button update just as they do for a swipe.
        viewModel.openPage.observe(viewLifecycleOwner) { binding.viewPagerSellTab.currentItem = it }
        viewModel.updateToolbarElevation.observe(viewLifecycleOwner) {
            binding.toolbarShadow.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.refreshCurrentTab.observe(viewLifecycleOwner, ::refreshCurrentTab)

        // The container's refresh goes through the tab view model, which sends refreshCurrentTab
        // back here with its own loading flag.
        containerViewModel.refreshCurrentTab.observe(viewLifecycleOwner) { viewModel.refreshCurrentTab() }
        containerViewModel.switchToTab.observe(viewLifecycleOwner, viewModel::openTab)
    }

    /**
     * Reads the pager's index at call time, so it reloads whichever tab is showing then.
     */
    private fun refreshCurrentTab(showLoading: Boolean) = viewModel.refreshTab(binding.viewPagerSellTab.currentItem, showLoading)

    private fun handleResponseError(response: Response<*>) {
        // 403 responses are not reported to the user
        if (response.code() != 403) {
            ResponseHelper.getInstance().handleResponseError(response, null)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SellTabsFragment = SellTabsFragment()
    }
}
