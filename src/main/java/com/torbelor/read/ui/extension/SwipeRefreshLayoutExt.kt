/*
 * Gives pull-to-refresh its spinner colour and spinner background colour, both resolved from
 * colour resources.
 */
package com.torbelor.read.ui.extension

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torbelor.read.ui.R

fun SwipeRefreshLayout.setDefaultColors() {
    this.setColorSchemeResources(
        R.color.day_night_saxo_red
    )
    this.setProgressBackgroundColorSchemeResource(R.color.day_night_login_ic_back_bg)
}
