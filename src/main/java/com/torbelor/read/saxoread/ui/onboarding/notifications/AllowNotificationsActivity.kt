/*
 * Hosts the notification-permission onboarding step by putting a fragment, built from the
 * launching intent's extras, into the root container. When the shared view model signals
 * navigation, it opens home with a flag set.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications

import android.os.Bundle
import androidx.activity.viewModels
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.extension.openHome
import com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel.AllowNotificationsActivityViewModel
import com.torbelor.read.ui.activity.base.BaseActivity

class AllowNotificationsActivity : BaseActivity() {
    val viewModel: AllowNotificationsActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_allow_notifications)

        initViews()
        initObservers()
    }

    private fun initViews() {
        replaceFragment(
            AllowNotificationsFragment.newInstance(intent.extras),
            R.id.root, false
        )
    }

    private fun initObservers() {
        // Observed with this activity as the lifecycle owner, so the event is delivered only while
        // the activity is active.
        viewModel.navigateToHome.observe(this) {
            navigateToHome()
        }
    }

    private fun navigateToHome() {
        val bundle = Bundle().apply {
            // Home must read this exact key; true tells it to skip its own notification permission
            // prompt.
            putBoolean(
                "should.skip.show.notifications.permission.on.home.app.pref.key",
                true
            )
        }
        openHome(bundle)
    }
}
