/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity. Extras from the
 * optional producer are used first, and the activity's default extras are the fallback.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
