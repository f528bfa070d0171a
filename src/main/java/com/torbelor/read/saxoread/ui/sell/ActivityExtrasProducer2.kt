/*
 * Resolves CreationExtras for an activity-scoped view model. A supplied producer's result wins,
 * and without a producer the host activity's default extras are used. requireActivity throws if
 * the fragment is not attached.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras: CreationExtras?
        if (extrasProducer != null) {
            extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
