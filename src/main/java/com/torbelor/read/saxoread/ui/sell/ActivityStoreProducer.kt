/*
 * Hands out the host activity's ViewModelStore, so view models kept in it are shared with that
 * activity.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityStoreProducer(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
