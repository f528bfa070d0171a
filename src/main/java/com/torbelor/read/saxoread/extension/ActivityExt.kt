/*
 * Builds and starts intents to move from any Activity to the profile, home,
 * notification-permission, category-onboarding or login screens. All of them except openProfile
 * copy the current intent's extras and data URI onto the new intent, so incoming link data is
 * carried forward. The clearTop option replaces the whole task instead of stacking on it.
 */
package com.torbelor.read.saxoread.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.torbelor.read.saxoread.activity.BottomMenuActivity
import com.torbelor.read.saxoread.activity.HomeActivity
import com.torbelor.read.saxoread.activity.helper.NavigationViewItem
import com.torbelor.read.saxoread.fragment.ProfileFragment
import com.torbelor.read.saxoread.ui.onboarding.categories.OnboardingCategoriesActivity
import com.torbelor.read.saxoread.ui.onboarding.login.LoginActivity
import com.torbelor.read.saxoread.ui.onboarding.notifications.AllowNotificationsActivity

fun Activity.openProfile() {
    val intent = Intent(this, BottomMenuActivity::class.java)
    intent.putExtra("menu.title.res", NavigationViewItem.PROFILE.titleResId)
    // The fragment class goes in as a Serializable extra, next to the title resource id.
    intent.putExtra("fragment.type", ProfileFragment::class.java)
    startActivity(intent)
}

fun Activity.openHome(additionalData: Bundle? = null, clearTop: Boolean = true) {
    val intent = Intent(this, HomeActivity::class.java)
    if (clearTop) {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both
        // are set. The target becomes the only activity in a fresh task.
        intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
    }
    // An activity started without extras has a null bundle, so an empty Bundle is used instead.
    intent.apply { putExtras(getIntent().extras ?: Bundle()) }
    intent.apply { data = getIntent().data }
    // These are added after the copied extras, so a key present in both takes the value from
    // additionalData.
    additionalData?.let { intent.apply { putExtras(additionalData) } }
    startActivity(intent)
}

fun Activity.openAllowNotifications(isAfterCategoryChoice: Boolean,clearTop: Boolean = true) {
    val intent = Intent(this, AllowNotificationsActivity::class.java)
    if (clearTop) {
        intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
    }
    intent.apply { putExtras(getIntent().extras ?: Bundle()) }
    intent.apply { data = getIntent().data }
    // Set after the copied extras, so these two values win over any same-named keys from the
    // incoming intent.
    intent.putExtra("key.is.after.category.choice", isAfterCategoryChoice)
    intent.putExtra("key.is.full.screen.view", true)
    startActivity(intent)
}

fun Activity.openOnboardingSelectCategory(clearTop: Boolean) {
    val intent = Intent(this, OnboardingCategoriesActivity::class.java)
    if (clearTop) {
        intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK }
    }
    intent.apply { putExtras(getIntent().extras ?: Bundle()) }
    intent.apply { data = getIntent().data }
    startActivity(intent)
}

/**
 * No task flags are set, so login opens on top of the current stack.
 */
fun Activity.openLogin(additionalData: Bundle? = null) {
    val intent = Intent(this, LoginActivity::class.java)
    intent.apply { putExtras(getIntent().extras ?: Bundle()) }
    intent.apply { data = getIntent().data }
    additionalData?.let { intent.apply { putExtras(additionalData) } }
    startActivity(intent)
}
