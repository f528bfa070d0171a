/*
 * Declares a single reselectFragment callback for implementing fragments.
 */
package com.torbelor.read.saxoread.fragment

interface ReselectionFragmentListener {
    fun reselectFragment()
}
