/*
 * On each call, returns the host activity's default ViewModelProvider.Factory, so activity-scoped
 * view models are built by the activity's factory.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityFactoryProducer(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
