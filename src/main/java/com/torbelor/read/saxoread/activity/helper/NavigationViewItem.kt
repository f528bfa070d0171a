/*
 * Pairs each drawer entry with its title string and its icon drawable; the declaration order below
 * is the order values() and ordinal give.
 */
package com.torbelor.read.saxoread.activity.helper

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torbelor.read.saxoread.R

/** The drawer's items in HomeActivity. */
enum class NavigationViewItem(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) {
    PROFILE(R.string.navigation_profile, R.drawable.ic_navigation_profile),
    HELP(R.string.navigation_help, R.drawable.ic_info_rounded),
    SETTINGS(R.string.menu_settings, R.drawable.vector_settings_black),
    LOGOUT(R.string.Sign_out, R.drawable.ic_navigation_logout)
}
