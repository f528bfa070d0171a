/*
 * Shows a list of options inside an enclosing dialog, with the title and the list supplied by a
 * fragment-scoped view model built from this fragment's arguments. A tap on an option is passed to
 * the activity-scoped premium view model, and then the enclosing dialog is closed. The adapter is
 * created before the observers are registered, so the first options emission always has an adapter
 * to fill.
 */
package com.torbelor.read.saxoread.ui.premium.view.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxoread.databinding.FragmentActiveBookBinding
import com.torbelor.read.saxoread.ui.premium.view.dialog.viewModel.ActiveBooksDialogViewModel
import com.torbelor.read.saxoread.ui.premium.view.dialog.viewModel.ActiveBooksDialogViewModelFactory
import com.torbelor.read.saxoread.ui.premium.viewmodel.PremiumViewModel
import com.torbelor.read.saxoread.ui.premium.viewmodel.PremiumViewModelFactory
import com.torbelor.read.saxoread.ui.view.filter.productfilter.bottomsheet.adapter.OptionsMenuAdapter
import com.torbelor.read.ui.fragment.BaseBindingFragment

class ActiveBookFragment : BaseBindingFragment<FragmentActiveBookBinding>(
    FragmentActiveBookBinding::inflate,
) {

    private var adapter: OptionsMenuAdapter? = null


    /**
     * Scoped to the activity, so the selection reaches the premium view model shared with the rest
     * of that activity; the factory is used only when the activity holds no instance yet.
     */
    private val viewModelPremium: PremiumViewModel by activityViewModels {
        val apiRepository = BaseApiRepositoryImpl()
        val application = requireActivity().application
        PremiumViewModelFactory(
            apiRepository,
            application,
            resources
        )
    }


    private val viewModel: ActiveBooksDialogViewModel by viewModels {
        // Receives the same bundle that newInstance stored as arguments, which may be null.
        ActiveBooksDialogViewModelFactory(this, arguments)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservers()
    }

    private fun initViews() {
        // The item is reported before dismissal, while the fragment is still attached.
        adapter = OptionsMenuAdapter(onItemClick = {
            viewModelPremium.onActiveDialogItemSelected(it)
            doDismiss()
        })
        binding.rvShare.adapter = adapter
        (binding.rvShare.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initObservers() {

        viewModel.title.observe(viewLifecycleOwner) {
            binding.tvOptionsMenuTitle.text = it
        }

        viewModel.options.observe(viewLifecycleOwner) {
            adapter?.refreshOptions(it)
        }

    }

    /**
     * Either dialog type may host this fragment; each failed cast yields null and is skipped, so
     * any other parent is left open.
     */
    private fun doDismiss() {
        (parentFragment as? ActiveBookBottomSheetDialog)?.dismiss()
        (parentFragment as? ActiveBookTabletDialog)?.dismiss()
    }

    companion object {
        const val KEY_ACTIVE_DIALOG_TITLE = "KEY_ACTIVE_DIALOG_TITLE"
        fun newInstance(bundle: Bundle?): ActiveBookFragment {
            return ActiveBookFragment().apply {
                arguments = bundle
            }
        }
    }
}
