/*
 * Exposes a one-shot navigateToHome event; calling navigateToHome() fires it through executePost
 * for an observing screen to handle.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel

import androidx.lifecycle.ViewModel
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.ui.extension.executePost

class AllowNotificationsActivityViewModel : ViewModel() {
    val navigateToHome = SingleLiveEvent<Unit>()

    fun navigateToHome() {
        navigateToHome.executePost()
    }
}
