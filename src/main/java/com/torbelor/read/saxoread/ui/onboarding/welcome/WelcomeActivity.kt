/*
 * Hosts the welcome screen. onCreate sets the layout, adds WelcomeFragment, asks WelcomeViewModel
 * to check the launch intent for a logout alert, locks phones to portrait and subscribes to the
 * view model's events before showing the consent dialog. Those events open the upgrade dialog, the
 * logged-out dialog, or the login screen in sign-in or sign-up mode. The dialog field keeps the
 * most recently shown dialog so onDestroy can dismiss it.
 */
package com.torbelor.read.saxoread.ui.onboarding.welcome

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager
import com.torbelor.read.saxoread.extension.openLogin
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.utils.CommonUIUtil
import com.torbelor.read.ui.utils.DialogUtils

class WelcomeActivity : BaseActivity() {
    private var dialog: AlertDialog? = null
    private val viewModelWelcome: WelcomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        CommonUIUtil.setTransparentBar(window)
        // The fragment is added only on first creation; after recreation the restored fragment is
        // kept instead of being replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.root, WelcomeFragment.newInstance())
                .commitNow()
        }

        viewModelWelcome.showLogoutAlertIfNeeded(intent)

        // Tablets keep free rotation, while phones are held in portrait.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        initObservers()

        ConsentManager.showConsentDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the dialog here keeps it from outliving the window of the destroyed activity.
        dialog?.dismiss()
    }

    private fun initObservers() {
        viewModelWelcome.showUpgradeAppDialog.observe(this) {
            showAppUpgradeDialog()
        }

        viewModelWelcome.showShowLogoutInfoDialog.observe(this) {
            showLogoutInfoDialog(it)
        }

        viewModelWelcome.openSignIn.observe(this) {
            openLoginActivity(true)
        }

        viewModelWelcome.openSignUp.observe(this) {
            openLoginActivity(false)
        }
    }

    private fun openLoginActivity(isOpenSignIn: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("is_show_sign_in", isOpenSignIn)
        }
        openLogin(bundle)
    }

    private fun showAppUpgradeDialog() {
        // No dialog is built once the activity is finishing.
        if (isFinishing) return
        dialog = DialogUtils.showAppUpgradeDialog(this) {
            openGooglePlayDetailsPage()
        }.apply { show() }
    }

    private fun showLogoutInfoDialog(pair: Pair<String, String>) {
        if (isFinishing) return
        dialog = DialogUtils.showLoggedOutInfoDialog(this, pair.first, pair.second).apply { show() }
    }
}
