/*
 * Supplies view model creation extras tied to the fragment's host activity rather than to the
 * fragment itself.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A non-null producer wins; otherwise requireActivity throws when the fragment is not
     * attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
