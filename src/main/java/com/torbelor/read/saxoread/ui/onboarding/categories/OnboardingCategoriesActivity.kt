/*
 * Runs the onboarding category steps by reacting to events from the view model. Each event swaps a
 * fragment into the R.id.root container, pops the back stack, or leaves for the home screen. The
 * category picker and the per-category book list are both fragments, and the book list receives
 * the value its event carries. Leaving the flow goes home directly or, if notification permission
 * is still missing, through the allow-notifications screen.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.extension.openAllowNotifications
import com.torbelor.read.saxoread.extension.openHome
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategory.SelectCategoryFragment
import com.torbelor.read.saxoread.ui.onboarding.categories.selectcategorybooks.SelectCategoryBooksFragment
import com.torbelor.read.saxoread.ui.onboarding.categories.viewmodel.OnboardingCategoriesActivityViewModel
import com.torbelor.read.ui.activity.base.BaseActivity

class OnboardingCategoriesActivity : BaseActivity() {
    private val viewModelOnboarding by viewModels<OnboardingCategoriesActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before observers can fire, so that the R.id.root container exists
        // when a fragment is placed in it.
        setContentView(R.layout.activity_onboarding_categories)

        initObservers()
    }

    private fun initObservers() {
        // Observers are bound to this activity's lifecycle, so events arrive only while it is
        // active and stop once it is destroyed.
        viewModelOnboarding.openSelectCategories.observe(this) {
            replaceFragment(
                SelectCategoryFragment.newInstance(),
                R.id.root, false
            )
        }

        viewModelOnboarding.openSelectBooksByCategory.observe(this) {
            replaceFragment(
                SelectCategoryBooksFragment.newInstance(it),
                R.id.root, true
            )
        }

        viewModelOnboarding.doSkipFlow.observe(this) { handleSkipFlow() }
        viewModelOnboarding.openNotifications.observe(this) { openNotificationsFragment(it) }
        viewModelOnboarding.popBackStack.observe(this) { popBackStack() }
    }

    private fun handleSkipFlow() {
        openHome()
    }

    private fun openNotificationsFragment(isAfterCategorySelect: Boolean) {
        // With the permission already granted the prompt is skipped, so the flag reaches only the
        // prompt screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED) {
            //Permission granted, continue to main screen
            openHome()
        } else {
            //Permission not granted yet
            openAllowNotifications(isAfterCategorySelect)
        }
    }
}
