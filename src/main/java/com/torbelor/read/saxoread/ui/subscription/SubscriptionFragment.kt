/*
 * Runs the subscription offer screen, driven by LiveData from a view model shared with the host
 * activity; the fragment renders what the view model emits and sends click events back to it. The
 * book strip starts with a loading adapter, then gets the real adapter and an endless forward pan
 * that the view model can restart after a touch. A payment URL opens in a Custom Tab when
 * supported, otherwise via openInBrowser, and `prepareTabConnection` can warm up the tab service
 * beforehand. Returning from the tab closes the screen, and the service binding lives until
 * `onDestroy`.
 */
package com.torbelor.read.saxoread.ui.subscription

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSubscriptionBinding
import com.torbelor.read.saxoread.ui.sell.model.SellPriceFormat
import com.torbelor.read.saxoread.ui.subscription.adapter.SubscriptionBooksAdapter
import com.torbelor.read.saxoread.ui.subscription.adapter.SubscriptionLoadingBooksAdapter
import com.torbelor.read.saxoread.ui.subscription.viewmodel.SubscriptionViewModel
import com.torbelor.read.saxoread.ui.subscription.viewmodel.SubscriptionViewModelFactory
import com.torbelor.read.ui.extension.initHorizontalRV
import com.torbelor.read.ui.extension.setBottomMargin
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.setTopMargin
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.AppUtils

class SubscriptionFragment : BaseBindingFragment<FragmentSubscriptionBinding>(FragmentSubscriptionBinding::inflate) {

    /**
     * Scoped to the activity, so this fragment shares one view model instance with anything else
     * in the same activity that uses the same factory.
     */
    private val viewModel: SubscriptionViewModel by activityViewModels { SubscriptionViewModelFactory() }
    /**
     * Lazy because requireContext only works once attached; one scroller is built on first pan and
     * reused by every later pan start.
     */
    private val panController by lazy { PanSmoothScroller(requireContext()) }
    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null
    /**
     * Kept so a later bind can unbind the previous connection, and so onDestroy can unbind it.
     */
    private var customTabsConnection: CustomTabsServiceConnection? = null
    /**
     * Evaluated once per fragment instance and consulted both when warming up and when opening the
     * payment URL.
     */
    private val isChromeTabsSupported by lazy {
        AppUtils.isChromeCustomTabsSupported(requireContext())
    }

    companion object {
        /**
         * Used as both the recycled view pool size and the item cache size for the loading adapter
         * and the books adapter.
         */
        private const val ADAPTER_POOL_SIZE = 100
        fun newInstance(): SubscriptionFragment {
            return SubscriptionFragment()
        }
    }

    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires; any result, whatever its code, closes the screen.
     */
    private val onActivityResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.close()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        viewModel.apply {
            // Each emission restarts the pan; the emitted value is ignored.
            startBooksPan.observe(viewLifecycleOwner) { startBooksPan() }
            prepareTabConnection.observe(viewLifecycleOwner) { prepareTabConnection(it) }
            showLoading.observe(viewLifecycleOwner) { load -> load.setLoading() }
            trialAvailable.observe(viewLifecycleOwner) { initTrialView(it) }
            goToPaymentURL.observe(viewLifecycleOwner) { goToPayment(it) }
            initTitles.observe(viewLifecycleOwner) { initTitles(it) }
            // Replaces the loading placeholder adapter with the real books adapter and starts
            // panning.
            initBooks.observe(viewLifecycleOwner) { initBooksRv() }

        }
    }

    private fun initTrialView(value: Boolean) = with(binding){
        tvTrial.isVisible = value
    }

    /**
     * The pair's first value is the monthly price and its second the yearly price.
     */
    private fun initTitles(values:Pair<Double, Double>)= with(binding){
        updateCTATitles(values)
        tvHeader.setTextWithoutBackground(R.string.iap_main_header_text)
        containerMiddle.apply {
            checkIcon1.setImageResource(R.drawable.ic_check)
            checkText1.apply {
                setTextWithoutBackground(R.string.iap_benefit_1_text)
                setTopMargin(R.dimen.general_margin)
            }
            checkIcon2.setImageResource(R.drawable.ic_check)
            checkText2.apply {
                setTextWithoutBackground(R.string.iap_benefit_2_text)
                setTopMargin(R.dimen.general_margin)
            }
            checkIcon3.setImageResource(R.drawable.ic_check)
            checkText3.apply {
                setTextWithoutBackground(R.string.iap_benefit_3_text)
                setTopMargin(R.dimen.general_margin)
            }
        }
        tvTrial.setTextWithoutBackground(R.string.trial_button_title)
        // Detach the check icons from the bottom of the container
        val root = containerMiddle.root
        // Cloning first copies every existing constraint of the container, so only the three
        // bottom constraints change when the set is applied back.
        ConstraintSet().apply {
            clone(root)
            clear(containerMiddle.checkIcon1.id, ConstraintSet.BOTTOM)
            clear(containerMiddle.checkIcon2.id, ConstraintSet.BOTTOM)
            clear(containerMiddle.checkIcon3.id, ConstraintSet.BOTTOM)
            applyTo(root)
        }
    }

    /**
     * Written as a Boolean extension so the observer reads as load.setLoading(); true shows the
     * shimmer, false hides it.
     */
    private fun Boolean.setLoading() = with(binding) {
        if (this@setLoading) viewLoading.showShimmer(true) else viewLoading.hideShimmer()
    }

    private fun updateCTATitles(pair: Pair<Double, Double>) = with(binding) {
        // The format takes three arguments in order: the subscribe prefix, the formatted price,
        // then the duration title.
        val titleFormat = getString(R.string.subscription_cta_title_format)
        val priceFormat = SellPriceFormat()
        btnContinueMonth.text = String.format(
            titleFormat,
            getString(R.string.iap_subscribe_button_prefix),
            priceFormat.format(pair.first),
            getString(R.string.iap_option_duration_month_title)
        )


        btnContinueYear.text = String.format(
            titleFormat,
            getString(R.string.iap_subscribe_button_prefix),
            priceFormat.format(pair.second),
            getString(R.string.iap_option_duration_year_title)
        )
        // Both buttons become clickable here, once their titles carry the prices.
        btnContinueMonth.isEnabled = true
        btnContinueYear.isEnabled = true
    }

    private fun initViews() = with(binding) {
        toolbar.ivClose.singleClickListener { viewModel.close() }
        btnContinueMonth.singleClickListener { viewModel.onMonthContinueClick() }
        btnContinueYear.singleClickListener { viewModel.onYearContinueClick() }
        initLoadingBooks()
        checkForSmallScreen()
    }

    private fun initLoadingBooks() = with(binding) {
        rvBooks.initHorizontalRV(
            adapter = SubscriptionLoadingBooksAdapter(),
            poolSize = ADAPTER_POOL_SIZE,
            cacheSize = ADAPTER_POOL_SIZE
        )
    }

    private fun checkForSmallScreen() = with(binding) {
        // The comparison is inclusive, so a screen exactly at the threshold height also gets the
        // tighter margins.
        if (resources.configuration.screenHeightDp <= CoreConstants.SMALL_SCREEN_HEIGHT_DP) {
            rvBooks.setTopMargin(R.dimen.subscription_books_top_margin_small_phone)
            tvHeader.setTopMargin(R.dimen.general_margin)
            tvTrial.setBottomMargin(R.dimen.general_small_margin)
            btnContinueMonth.setBottomMargin(R.dimen.general_small_margin)
            btnContinueYear.setBottomMargin(R.dimen.general_small_margin)
        }
    }


    private fun initBooksRv() = with(binding) {
        rvBooks.initHorizontalRV(
            adapter = SubscriptionBooksAdapter(requireContext()),
            poolSize = ADAPTER_POOL_SIZE,
            cacheSize = ADAPTER_POOL_SIZE
        )
        // Returning false leaves the event unconsumed, so the list still scrolls and flings by
        // hand; only on finger lift does it ask the view model to restart the pan, and
        // performClick keeps click handling consistent for accessibility.
        rvBooks.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewModel.startRestartPanJob()
                v.performClick()
            }
            false
        }
        initBooksPan()
    }

    private fun initBooksPan() {
        // Start in the middle so the list can be panned in both directions
        binding.rvBooks.scrollToPosition(Int.MAX_VALUE / 2)
        startBooksPan()
    }

    private fun startBooksPan() = with(binding) {
        // Targeting the largest possible index keeps the smooth scroll heading forward; if no
        // layout manager is set, nothing starts.
        panController.targetPosition = Int.MAX_VALUE
        rvBooks.layoutManager?.startSmoothScroll(panController)
    }

    private fun goToPayment(url: String) {
        if (isChromeTabsSupported) openChromeTab(url, requireContext()) else openInBrowser(url)
    }

    private fun openChromeTab(url: String, ctx: Context) {
        // The session may still be null if the service has not connected yet; the tab then opens
        // without the warmed-up session.
        CustomTabsIntent.Builder(customTabsSession)
            .setStartAnimations(ctx, R.anim.fade_in_medium, R.anim.fade_out_medium)
            .setExitAnimations(ctx, R.anim.fade_in_medium, R.anim.fade_out_medium)
            .setUrlBarHidingEnabled(true)
            .setToolbarColor(ContextCompat.getColor(ctx, R.color.saxoRed))
            .build().apply {
                // The URL goes onto the built intent, which is launched through the result
                // launcher so that returning from the tab triggers close.
                intent.data = Uri.parse(url)
            }.intent.also { onActivityResult.launch(it) }
    }

    private fun prepareTabConnection(url: String) {
        if (isChromeTabsSupported) {
            // This local shadows the field, which is why the field is reached through this. below.
            val customTabsConnection = object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    name: ComponentName,
                    client: CustomTabsClient
                ) {
                    customTabsClient = client
                    // Flags are 0; warmup prepares the browser process ahead of the launch.
                    customTabsClient?.warmup(0L)
                    // No callback is passed; mayLaunchUrl hints the payment URL so the browser can
                    // start loading it early.
                    customTabsSession = client.newSession(null)
                    customTabsSession?.mayLaunchUrl(Uri.parse(url), null, null)
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    // Only the client is cleared here; the session reference stays until
                    // onDestroy.
                    customTabsClient = null
                }
            }
            // Binding targets the Chrome package by name; if it fails, the previous connection and
            // its fields stay as they were.
            if (CustomTabsClient.bindCustomTabsService(
                requireContext(),
                "com.android.chrome",
                customTabsConnection
            )) {
                // Unbinding the previous connection before storing the new one keeps repeated
                // emissions from piling up bindings.
                this.customTabsConnection?.let { requireContext().unbindService(it) }
                this.customTabsConnection = customTabsConnection
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the tab service and drops the tab client and session references so they do not
        // outlive the fragment.
        customTabsConnection?.let { context?.unbindService(it) }
        customTabsConnection = null
        customTabsSession = null
        customTabsClient = null
    }

}
