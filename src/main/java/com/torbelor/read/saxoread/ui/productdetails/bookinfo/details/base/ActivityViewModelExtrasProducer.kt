/*
 * Supplies CreationExtras for a view model kept in the hosting activity's store, using the
 * caller's producer when one is given.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The activity fallback is used only when extrasProducer is null; requireActivity throws if
     * the fragment is not attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
