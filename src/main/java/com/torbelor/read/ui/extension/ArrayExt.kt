/*
 * List helpers: second() throws NoSuchElementException for lists with fewer than two elements, and
 * setTextColor applies one color to every TextView in a list.
 */
package com.torbelor.read.ui.extension

import android.widget.TextView
import java.util.NoSuchElementException

fun <T> List<T>.second(): T {
    if (this.isNullOrEmpty() || this.size < 2) {
        throw NoSuchElementException("List is empty or no second element.")
    } else {
        return this[1]
    }
}

fun List<TextView>.setTextColor(color: Int) {
    forEach {
        it.setTextColor(color)
    }
}
