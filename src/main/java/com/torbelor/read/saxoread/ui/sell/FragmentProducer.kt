/*
 * Zero-argument function that returns the fragment passed to its constructor on every call.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
