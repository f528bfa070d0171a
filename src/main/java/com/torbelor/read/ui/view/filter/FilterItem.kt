package com.torbelor.read.ui.view.filter

class FilterItem(val id: String, val title: String, var isChecked: Boolean) {

    /** Flips the checked state and returns the new one. */
    fun switchState(): Boolean {
        isChecked = !isChecked
        return isChecked
    }
}
