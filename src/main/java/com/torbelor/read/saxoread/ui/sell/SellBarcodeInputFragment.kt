/*
 * Lets the user type an ISBN and submit it: the button hides the keyboard and passes the trimmed
 * text to SellBarcodeViewModel. That view model's LiveData outputs then fill the field, show error
 * snackbars, toggle a loading state, and on success call the activity-scoped
 * SellContainerViewModel to open details. All observers are bound to viewLifecycleOwner, so they
 * stop when this fragment's view is destroyed.
 */
package com.torbelor.read.saxoread.ui.sell

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSellBarcodeInputBinding
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellBarcodeViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.CommonUIUtil

class SellBarcodeInputFragment : BaseBindingFragment<FragmentSellBarcodeInputBinding>(FragmentSellBarcodeInputBinding::inflate) {

    private val viewModel by viewModels<SellBarcodeViewModel>()
    /**
     * Scoped to the activity rather than this fragment, so navigation calls such as openDetails
     * and popBackStack reach the instance shared with the container.
     */
    private val containerViewModel by activityViewModels<SellContainerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view exists, so the slide-in applies when this fragment is
        // first shown.
        enterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.slide_from_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        viewModel.code.observe(viewLifecycleOwner) { code ->
            binding.isbnInputField.setText(code)
        }
        viewModel.proceed.observe(viewLifecycleOwner) {
            // The first argument is always null here; only the value emitted by proceed is
            // forwarded.
            containerViewModel.openDetails(null, it)
        }
        viewModel.showError.observe(viewLifecycleOwner) {
            showSnackBar(it, Snackbar.LENGTH_SHORT)
        }
        viewModel.showBookNotFountError.observe(viewLifecycleOwner) {
            showSnackBar(getString(R.string.p2p_book_not_found), Snackbar.LENGTH_LONG)
        }
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.ivLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            // The button text is cleared while the progress indicator is shown
            binding.isbnBtn.let {
                it.text = if (isLoading) {
                    ""
                } else {
                    it.resources.getString(R.string.Proceed)
                }
                // Disabling the button while loading blocks a second submission of the same code.
                it.isEnabled = !isLoading
                it.isClickable = !isLoading
            }
        }
    }

    private fun initViews() {
        binding.toolbar.tvToolbarTitle.setText(R.string.isbn)
        binding.toolbar.tvToolbarSubtitle.hide()
        binding.toolbar.ivMore.hide()
        binding.toolbar.ivBack.singleClickListener { containerViewModel.popBackStack() }
        binding.isbnBtn.singleClickListener {
            CommonUIUtil.hideKeyboard(context, binding.isbnInputField)
            // Surrounding whitespace is removed, so " 9780306406157 " is sent as "9780306406157".
            viewModel.createP2PProduct(binding.isbnInputField.text.toString().trim())
        }
    }
}
