/*
 * Holds the state of the notification-permission prompt. The init block reads two flags from the
 * optional arguments Bundle and posts them as LiveData. Each button click becomes a one-shot event
 * for the view to observe. Continue asks the view to request the permission, while cancel records
 * the skip in CorePreferences before dismissing.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.event.SingleLiveEvent

class AllowNotificationsViewModel(arguments: Bundle?) : ViewModel() {

    val dismissDialog = SingleLiveEvent<Unit>()
    val showRequestPermission = SingleLiveEvent<Unit>()
    val showFullScreenLayout = SingleLiveEvent<Unit>()
    val showAfterCategoryMsg = MutableLiveData<Boolean>()

    init {
        initMessage(arguments)
        checkInitFullScreenLayout(arguments)
    }

    private fun initMessage(arguments: Bundle?) {
        // A null Bundle or a missing key gives false, so the default message is shown.
        val isAfterCategoryMsg = arguments?.getBoolean("key.is.after.category.choice") ?: false
        showAfterCategoryMsg.postValue(isAfterCategoryMsg)
    }

    private fun checkInitFullScreenLayout(arguments: Bundle?) {
        // This fires only when the flag is true; a false flag, a missing key or null arguments
        // post nothing.
        arguments?.getBoolean("key.is.full.screen.view")?.takeIf { it }?.let {
            showFullScreenLayout.postValue(Unit)
        }
    }

    fun onContinueClick() {
        showRequestPermission.postValue(Unit)
    }

    fun onCancelClick() {
        saveDeny()
        dismissDialog.postValue(Unit)
    }

    // Remembers when the permission prompt was skipped and how many times in total
    fun saveDeny(){
        CorePreferences.putLongData(
            "notifications.permission.last.skip.date",
            System.currentTimeMillis()
        )
        // The count reads as 0 when it has never been stored, so the first skip saves 1.
        val current = CorePreferences.getIntData(
            "notifications.permission.skip.count.key",
            0
        )
        CorePreferences.putIntData(
            "notifications.permission.skip.count.key",
            current + 1
        )
    }
}
