/*
 * Shows a tracking number and a chosen delivery point, and lets the user copy the number, pick
 * another point from a dialog and open the point's address in a map app. When the view is created,
 * the fragment wires its click handlers and then observes its own view model for loading, errors,
 * the number and the point list. It reads the container view model's current book id to call
 * initInfo. The two activity-scoped view models are shared with other screens: the home one
 * receives the copy banner and the container one handles back navigation. The first delivery point
 * is shown by default, and each later choice is both drawn here and passed back with
 * updateSelectedAddress.
 */
package com.torbelor.read.saxoread.ui.sell

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import androidx.core.util.Pair
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.databinding.FragmentSellTrackingNumberBinding
import com.torbelor.read.saxoread.ui.productdetails.model.BannerActionType
import com.torbelor.read.saxoread.ui.productdetails.model.buildBanner
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellTrackingNumberViewModel
import com.torbelor.read.saxoread.utils.AnimationUtils
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.doHapticFeedback
import com.torbelor.read.ui.extension.observeOnce
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.DialogUtils

class SellTrackingNumberFragment : BaseBindingFragment<FragmentSellTrackingNumberBinding>(FragmentSellTrackingNumberBinding::inflate) {

    companion object {
        @JvmStatic
        fun newInstance(): SellTrackingNumberFragment {
            return SellTrackingNumberFragment()
        }
    }

    // ViewModels
    private val homeViewModel by activityViewModels<HomeActivityViewModel>()
    /**
     * Scoped to the activity, so currentBookId and popBackStack are shared with the other sell
     * screens.
     */
    private val containerViewModel by activityViewModels<SellContainerViewModel>()
    /**
     * Scoped to this fragment, so its state lives only as long as the fragment does.
     */
    private val viewModel by viewModels<SellTrackingNumberViewModel>()

    /* region Overrides */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting enterTransition in onCreate makes the slide apply when the fragment is first
        // added.
        super.onCreate(savedInstanceState)
        // transitions
        enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_from_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before initObservers, so the directions row is hidden before any delivery
        // point can arrive and make it visible again.
        initViews()
        initObservers()
    }

    /* endregion */

    /* region Init */

    private fun initViews() = with(binding) {
        // Init title
        initTitle()

        // Process delivery address
        btnSeeMore.singleClickListener {
            viewModel.onMoreClick()
        }

        // Stays hidden until updateSelectedDeliveryAddress sets its visibility from whether the
        // address is blank.
        llGetDirections.hide()
        llGetDirections.singleClickListener {
            viewModel.onAddressClick()
        }

        // Copy tracking number
        tvTrackingNumber.setOnLongClickListener {
            tvTrackingNumber.doHapticFeedback()
            // When the fragment has no activity, nothing is copied and no banner is posted.
            activity?.let {
                (it.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboard ->
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            tvTrackingNumberTitle.text,
                            tvTrackingNumber.text
                        )
                    )
                    // Banner
                    homeViewModel.notifyAboutAction(
                        bannerAction = BannerActionType.COPY_CLIP.buildBanner()
                    )
                }
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
    }

    /**
     * Declared on the binding so the toolbar views can be reached without a qualifier.
     */
    private fun FragmentSellTrackingNumberBinding.initTitle() {
        toolbar.apply {
            tvToolbarTitle.hide()
            tvToolbarSubtitle.hide()
            ivMore.hide()

            ivBack.singleClickListener {
                // Back navigation goes through the container view model instead of this fragment's
                // own manager.
                containerViewModel.popBackStack()
            }
        }
    }

    private fun initObservers() {
        viewModel.apply {
            // Requests
            showLoading.observe(viewLifecycleOwner) { show ->
                AnimationUtils.animateLoading(with(binding) { ivLoading }, show)
            }
            showResponseError.observe(viewLifecycleOwner) { response ->
                ResponseHelper.getInstance().handleResponseError(response, null)
            }
            showThrowableError.observe(viewLifecycleOwner) { throwable ->
                ResponseHelper.getInstance().handleFailure(throwable)
            }
            // Logic
            showDeliveryPoints.observe(viewLifecycleOwner) { showDeliveryPoints(it) }
            openAddressInGoogleMaps.observe(viewLifecycleOwner) { openAddressInGoogleMaps(it) }
            // The number view becomes visible only once a value has arrived.
            trackingNumber.observe(viewLifecycleOwner) { trackingNumber ->
                with(binding) {
                    tvTrackingNumber.text = trackingNumber
                    tvTrackingNumber.visibility = View.VISIBLE
                }
            }
            deliveryPoints.observe(viewLifecycleOwner) { deliveryPoints ->
                if (!deliveryPoints.isNullOrEmpty()) {
                    // Defaults to the first point at index 0. A null or empty list leaves the
                    // pickup fields unchanged.
                    updateSelectedDeliveryAddress(deliveryPoints[0].name, deliveryPoints[0].deliveryAddress, 0)
                }
            }
        }


        // The current book id is handed to initInfo as the product id.
        containerViewModel.currentBookId.observeOnce(viewLifecycleOwner) { productId ->
            viewModel.initInfo(productId)
        }
    }

    /* endregion */

    /* region Observers */

    private fun showDeliveryPoints(deliveryPojntsPair: Pair<List<String>, Int>) {
        // The first item of the pair holds the address strings shown in the dialog, and the second
        // is the preselected index. The name is looked up by the same index in
        // viewModel.deliveryPoints, so the two lists must share an order. For example, picking
        // index 2 pairs the name of deliveryPoints[2] with the third address string.
        deliveryPojntsPair.first?.let { deliveryPoints ->
            if (deliveryPoints.isNotEmpty()) {
                DialogUtils.buildSelectDialog(
                    requireContext(),
                    deliveryPoints.toTypedArray(),
                    requireContext().getString(R.string.choose_point),
                    deliveryPojntsPair.second
                ) { selectedIndex ->
                    val selectedDeliveryPoint = viewModel.deliveryPoints.value?.get(selectedIndex)?.name
                    updateSelectedDeliveryAddress(
                        point = selectedDeliveryPoint,
                        address = deliveryPoints[selectedIndex],
                        selectedIndex = selectedIndex
                    )
                }.show()
            } else {
                (activity as? BaseActivity)?.showSnackBar(
                    requireContext().getString(R.string.unknown_address),
                    -1
                )
            }
        }
    }

    /**
     * A null point hides the name view. A blank address makes the directions row invisible, but
     * the row keeps its layout space.
     */
    private fun updateSelectedDeliveryAddress(point: String?, address: String, selectedIndex: Int) {
        with(binding) {
            tvPickupNameText.text = point
            tvPickupNameText.isVisible = point != null
            tvPickupText.text = address
            llGetDirections.isInvisible = address.isBlank()
        }
        // Keeps the view model's selected address and index in step with what is displayed.
        viewModel.updateSelectedAddress(address, selectedIndex)
    }

    private fun openAddressInGoogleMaps(address: String) {
        // An empty address shows a snackbar instead of launching a map.
        if (address.isNotEmpty()) {
            // The address is encoded with Uri.encode so that it survives as a query value; for
            // example, "Main St 5" becomes "Main%20St%205".
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.co.in/maps?q=${Uri.encode(address)}")
                )
            )
        } else {
            (activity as? BaseActivity)?.showSnackBar(
                requireContext().getString(R.string.unknown_map),
                -1
            )
        }
    }

    /* endregion */
}
