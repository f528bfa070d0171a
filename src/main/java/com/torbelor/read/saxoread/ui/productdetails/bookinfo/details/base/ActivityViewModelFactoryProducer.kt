/*
 * Supplies the hosting activity's default view model factory, read fresh on each call.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Must be called while the fragment is attached, since requireActivity throws otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
    }
