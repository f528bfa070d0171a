/*
 * Shows the onboarding categories in a list and hands the user's choice to the host activity. Taps
 * on list items go to the fragment-scoped view model. Its openSelectByCategories result is passed
 * on to the activity-scoped view model, which also receives the skip action. The loading flag
 * drives the shimmer and the loading-state skip button, and each categories emission fills the
 * adapter and sets the texts.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.selectcategory

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.model.responsemodel.OnboardingCategory
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSelectCategoryBinding
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategory.adapter.OnboardingCategoriesAdapter
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategory.viewmodel.SelectCategoryViewModel
import com.torbelor.read.saxoread.ui.onboarding.categories.viewmodel.OnboardingCategoriesActivityViewModel
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment

class SelectCategoryFragment : BaseBindingFragment<FragmentSelectCategoryBinding>(
    FragmentSelectCategoryBinding::inflate
) {
    /**
     * Scoped to the host activity, so calls to open books or skip reach state shared beyond this
     * fragment, while viewModel lives only as long as this fragment.
     */
    private val viewModelActivity: OnboardingCategoriesActivityViewModel by activityViewModels()
    private val viewModel: SelectCategoryViewModel by viewModels()

    /**
     * Built lazily on first use and kept for the fragment's lifetime, so a recreated view gets the
     * same adapter attached again.
     */
    private val adapter: OnboardingCategoriesAdapter by lazy {
        OnboardingCategoriesAdapter.asLoadingAdapter { viewModel.doSelectCategory(it) }
    }

    companion object {
        fun newInstance() = SelectCategoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservers()
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner so the observers stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            isLoading(loading)
        }
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            updateAdapter(categories)
            // The title, subtitle and skip label are set only once categories arrive, and again on
            // every later emission.
            initTitles()
        }

        viewModel.openSelectByCategories.observe(viewLifecycleOwner) {
            viewModelActivity.openSelectBooks(it.localizedText, it.categories)
        }
    }

    private fun isLoading(value: Boolean) {
        if (value) binding.viewLoading.showShimmer(true)
        else binding.viewLoading.hideShimmer()

        // btnSkipLoading is visible only while loading; the click handler is attached to btnSkip.
        binding.btnSkipLoading.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun initTitles() {
        binding.tvTitle.setTextWithoutBackground(R.string.onboarding_categories_title)
        binding.tvMsg.setTextWithoutBackground(R.string.onboarding_categories_subtitle)
        binding.btnSkip.setText(R.string.onboarding_action_skip)
    }

    private fun updateAdapter(value: List<OnboardingCategory>) {
        adapter.update(value)
    }

    private fun initViews() {
        binding.btnSkip.singleClickListener {
            viewModelActivity.doSkipSelectionFlow()
        }

        binding.lvCategories.adapter = adapter
    }
}
