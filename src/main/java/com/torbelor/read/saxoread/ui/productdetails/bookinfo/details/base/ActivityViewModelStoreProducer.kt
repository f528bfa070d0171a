/*
 * Hands out the hosting activity's ViewModelStore, so view models are shared across its fragments.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws through requireActivity if the fragment is detached.
     */
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
