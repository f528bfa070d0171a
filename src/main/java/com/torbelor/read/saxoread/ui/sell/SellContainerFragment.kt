/*
 * Hosts the sell flow in a child container. It starts with the tabs screen and stacks detail
 * screens on top as the shared SellContainerViewModel emits SellDetailsType values. Back presses,
 * pops and stack clears go through that view model's LiveData, so the observers do the actual
 * fragment work, and a pop then tells the screen beneath that it was reselected. The
 * seller-benefit flag is copied from the home view model into the sell view model. The
 * subscription dialog launches SubscriptionActivity and refreshes the current tab when it returns.
 */
package com.torbelor.read.saxoread.ui.sell

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.databinding.FragmentSellContainerLayoutBinding
import com.torbelor.read.saxoread.fragment.BackButtonListener
import com.torbelor.read.saxoread.fragment.ReselectionFragmentListener
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.ui.subscription.SubscriptionActivity
import com.torbelor.read.ui.extension.CloseMode
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.DialogUtils

class SellContainerFragment :
    BaseBindingFragment<FragmentSellContainerLayoutBinding>(FragmentSellContainerLayoutBinding::inflate),
    BackButtonListener,
    ReselectionFragmentListener {

    /**
     * Both view models are activity-scoped, so this fragment shares the same instances with any
     * other fragment of the host activity that requests them.
     */
    private val homeViewModel by activityViewModels<HomeActivityViewModel>()
    private val viewModel by activityViewModels<SellContainerViewModel>()

    /**
     * Registered as a field because result launchers must be registered before the fragment
     * starts; the current tab is refreshed whatever result comes back.
     */
    private val requestSubscriptionContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.refreshCurrentTab()
    }

    /**
     * Holds only the most recently shown subscription dialog, so onDestroy can dismiss it.
     */
    private var dialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        viewModel.openEmbeddedDetails.observe(viewLifecycleOwner) {
            // A null emission is ignored, so nothing is added.
            if (it == null) return@observe
            when (it) {
                SellDetailsType.P2P_PROFILE -> addChildFragment(R.id.child_container, SellProfileFragment.newInstance())
                SellDetailsType.P2P_CAMERA -> addChildFragment(R.id.child_container, SellBarcodeScannerFragment())
                SellDetailsType.P2P_ISBN -> addChildFragment(R.id.child_container, SellBarcodeInputFragment())
                SellDetailsType.P2P_DETAILS -> addChildFragment(R.id.child_container, SellProductDetailsFragment())
                SellDetailsType.P2P_TRACKING -> addChildFragment(R.id.child_container, SellTrackingNumberFragment.newInstance())
                else -> {}
            }
        }
        viewModel.popBackStack.observe(viewLifecycleOwner) {
            if (isAdded) {
                // popBackStack is asynchronous, so the popped fragment is still in the fragments
                // list when checkReselectFragment runs.
                childFragmentManager.popBackStack()
                checkReselectFragment()
            }
        }
        viewModel.clearBackstack.observe(viewLifecycleOwner) {
            reselectFragment()
        }
        viewModel.switchToTab.observe(viewLifecycleOwner) {
            when (it) {
                // Tab id that opens the seller profile
                6699 -> viewModel.openProfile()
            }
        }
        viewModel.openSubscribeDialog.observe(viewLifecycleOwner) {
            openSubscriptionDialog()
        }
        homeViewModel.userHasSellerBenefits.observe(viewLifecycleOwner) {
            viewModel.setUserHasSellerBenefit(it)
        }
    }

    private fun openSubscriptionDialog() {
        val context = requireContext()
        val dialog = DialogUtils.buildNeedSubscriptionDialog(
            context,
            {
                val intent = Intent(requireActivity(), SubscriptionActivity::class.java)
                requestSubscriptionContract.launch(intent)
            }
        )
        dialog.show()
        this.dialog = dialog
    }

    private fun checkReselectFragment() {
        try {
            val fragment = childFragmentManager.fragments
                .dropLast(1).last()
            if (fragment is ReselectionFragmentListener) {
                fragment.reselectFragment()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    private fun initViews() {
        // Adds the tabs only when the child stack is empty, so children the child manager kept
        // across view recreation are not added twice.
        if (childFragmentManager.fragments.isEmpty()) {
            addChildFragment(
                R.id.child_container,
                SellTabsFragment.newInstance()
            )
        }
    }

    override fun reselectFragment() {
        if (isAdded) {
            // Also reached through the clearBackstack observer.
            checkCloseChildStack(CloseMode.NOT_FIRST)
        }
    }

    override fun onBackPressed(): Boolean {
        return if (isAdded) {
            val children = childFragmentManager.fragments
            // With [tabs, profile] the pop is routed through the view model so the popBackStack
            // observer performs it, and true marks the press as handled; with only the tabs, false
            // leaves the press to the caller.
            if (children.size > 1) {
                viewModel.popBackStack()
                true
            } else {
                false
            }
        } else false
    }

    companion object {
        fun newInstance() = SellContainerFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog so it does not outlive the fragment.
        dialog?.dismiss()
    }
}
