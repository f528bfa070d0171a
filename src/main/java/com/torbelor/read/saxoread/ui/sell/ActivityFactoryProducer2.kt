/*
 * Gives the activity's default ViewModelProvider.Factory, not the fragment's, and reads it from
 * requireActivity each time it is invoked.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer2(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
