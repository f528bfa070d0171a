/*
 * True only if a fragment with the tag exists and is visible.
 */
package com.torbelor.read.ui.extension

import androidx.fragment.app.FragmentManager

fun FragmentManager.isDialogVisible(tag: String): Boolean {
    val dialog = findFragmentByTag(tag)
    return dialog?.isVisible ?: false
}
