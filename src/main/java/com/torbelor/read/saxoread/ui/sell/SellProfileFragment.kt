/*
 * Shows and edits a seller's P2P profile: address, postal code, city, phone, bank account and
 * registration number. A fragment-scoped SellProfileViewModel supplies the loaded profile, error
 * messages, loading state and a finish signal. The activity-scoped SellContainerViewModel handles
 * navigating back. Saving checks the registration and account numbers first, then hands a new
 * profile to the view model; on finish a preference flag is set before popping back. Scrolling the
 * details view switches the toolbar between a transparent look and a solid, elevated one.
 */
package com.torbelor.read.saxoread.ui.sell

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.model.P2PProfile
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSellProfileBinding
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellProfileViewModel
import com.torbelor.read.saxoread.utils.ValidationUtils
import com.torbelor.read.ui.extension.animateSlideHorizontally
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment

class SellProfileFragment : BaseBindingFragment<FragmentSellProfileBinding>(FragmentSellProfileBinding::inflate) {
    companion object {
        fun newInstance() = SellProfileFragment()
    }

    /**
     * Shared at activity scope, so the pop-back request reaches the container screen that hosts
     * this fragment.
     */
    private val containerViewModel: SellContainerViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its profile and loading state live only as long as the fragment
     * does.
     */
    private val viewModel: SellProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_from_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModel()
    }

    private fun initViews() {
        initToolbar()
        initSaveClick()
    }

    private fun initToolbar() {
        binding.toolbar.tvToolbarSubtitle.hide()
        binding.toolbar.ivBack.singleClickListener { containerViewModel.popBackStack() }
        binding.toolbar.ivMore.hide()
        // The solid toolbar is applied only on the first step away from the top (oldY 0, y > 0).
        // For example, scrolling 0→12 animates, 12→40 does nothing, and 40→0 restores the
        // transparent look.
        binding.svDetails.setOnScrollChangeListener { _, _, y, _, oldY ->
            if (y > 0) {
                if (oldY == 0)
                    animeToolbar(true)
            } else animeToolbar(false)
        }
    }

    private fun initViewModel() {
        viewModel.showError.observe(viewLifecycleOwner) { showSnackBar(it, -1) }
        viewModel.profile.observe(viewLifecycleOwner) { fillProfile(it) }
        viewModel.finish.observe(viewLifecycleOwner) {
            // The ready flag is stored before navigating back, so anything that reads it after the
            // pop already sees true.
            CorePreferences.putBoolData("p2p.seller.profile.ready", true)
            containerViewModel.popBackStack()
        }
        // Each Boolean emission goes straight to showLoading.
        viewModel.loading.observe(viewLifecycleOwner, ::showLoading)
    }

    private fun fillProfile(profile: P2PProfile) {
        binding.etAddress.setText(profile.address)
        binding.etPostalCode.setText(profile.postalCode)
        binding.etCity.setText(profile.city)
        binding.etPhone.setText(profile.phone)
        binding.etBankAccount.setText(profile.bankAccount)
        binding.etRegNo.setText(profile.bankRegNo)
    }

    private fun initSaveClick() {
        binding.btnUpdate.setOnClickListener {
            // Only the first failing check shows a message, with the registration number checked
            // before the account number. The checks use trimmed text, while the profile sent on
            // success holds each field's untrimmed text.
            if (!ValidationUtils.isRegNumberValid(binding.etRegNo.text.toString().trim())) {
                showSnackBar(getString(R.string._4_digits_in_registration_number_error), -1)
            } else if (!ValidationUtils.isAccountNumberValid(binding.etBankAccount.text.toString().trim())) {
                showSnackBar(getString(R.string._10_digits_in_account_number_error), -1)
            } else {
                viewModel.updateProfile(
                    P2PProfile(
                        address = binding.etAddress.text.toString(),
                        postalCode = binding.etPostalCode.text.toString(),
                        city = binding.etCity.text.toString(),
                        phone = binding.etPhone.text.toString(),
                        bankAccount = binding.etBankAccount.text.toString(),
                        bankRegNo = binding.etRegNo.text.toString()
                    )
                )
            }
        }
    }

    /**
     * While loading, the button label is blanked and the loading image shows in its place; false
     * restores the update label.
     */
    fun showLoading(value: Boolean) {
        binding.btnUpdate.text = if (value) "" else resources.getString(R.string.update)
        binding.ivLoading.isVisible = value
    }

    private fun animeToolbar(isScrollingDown: Boolean) {
        binding.toolbar.root.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (isScrollingDown) R.color.day_night_details_toolbar else android.R.color.transparent
            )
        )
        // When scrolled, ivMore gets a positive offset and ivBack a negative one, each equal to
        // its width minus its dummy view's width. For example, a 48px icon with a 32px dummy
        // shifts 16px. Unscrolled, both return to 0.
        binding.toolbar.ivMore.animateSlideHorizontally(if (isScrollingDown) (binding.toolbar.ivMore.width - binding.toolbar.dummyMoreView.width * 1f) else 0f)
        binding.toolbar.ivBack.animateSlideHorizontally(if (isScrollingDown) -(binding.toolbar.ivBack.width - binding.toolbar.dummyBackView.width * 1f) else 0f)
        binding.toolbar.ivMore.background = ContextCompat.getDrawable(
            requireContext(),
            if (isScrollingDown) R.drawable.bg_circle_transparent_ripple else R.drawable.bg_circle_ripple
        )
        binding.toolbar.ivBack.background = ContextCompat.getDrawable(
            requireContext(),
            if (isScrollingDown) R.drawable.bg_circle_transparent_ripple else R.drawable.bg_circle_ripple
        )
        // Elevation is applied only in the scrolled state and is 0 at the top.
        binding.toolbar.root.elevation = if (isScrollingDown) requireContext().resources
            .getDimension(R.dimen.default_item_elevation) else 0f
    }
}
