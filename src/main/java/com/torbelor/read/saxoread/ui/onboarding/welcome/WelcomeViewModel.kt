/*
 * Turns a launch intent and the welcome screen's two button clicks into one-shot events that the
 * screen observes. An intent whose action is "logout_action" raises either the upgrade-app event
 * or the logout-info event, which carries the title and message extras; any other action raises
 * nothing.
 */
package com.torbelor.read.saxoread.ui.onboarding.welcome

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.getStringExtraSafely

class WelcomeViewModel : ViewModel() {
    val openSignIn: SingleLiveEvent<Unit> = SingleLiveEvent()

    val openSignUp: SingleLiveEvent<Unit> = SingleLiveEvent()

    val showUpgradeAppDialog: SingleLiveEvent<Unit> = SingleLiveEvent()

    val showShowLogoutInfoDialog: SingleLiveEvent<Pair<String, String>> = SingleLiveEvent()

    fun showLogoutAlertIfNeeded(intent: Intent) {
        when (intent.action) {
            "logout_action" -> {
                val showUpdatedOnLogin = intent.getBooleanExtra("log_out_show_update_on_login", false)
                // A missing flag extra counts as false, so the logout info dialog is shown, with a
                // pair of title and message.
                if (showUpdatedOnLogin)
                    showUpgradeAppDialog.value = Unit
                else {
                    val title = intent.getStringExtraSafely("logout_title")
                    val message = intent.getStringExtraSafely("logout_message")
                    showShowLogoutInfoDialog.value = Pair(title, message)
                }
            }
        }
    }


    fun handleSignInClick() {
        openSignIn.executePost()
    }

    fun handleCreateProfileClick() {
        openSignUp.executePost()
    }
}
