/*
 * Contract for consuming a back press; returning true means it was handled.
 */
package com.torbelor.read.saxoread.fragment

interface BackButtonListener {
    fun onBackPressed(): Boolean
}
