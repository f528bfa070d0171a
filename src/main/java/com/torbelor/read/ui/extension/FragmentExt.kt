/*
 * Fragment helpers that pop back stacks without throwing, close nested child stacks one delayed
 * pop at a time, and move accessibility focus at a chosen child stack depth.
 * closeChildStackWithAnim walks one level into nested stacks through lastChildFragment and pops
 * through safePopBackStack.
 */
package com.torbelor.read.ui.extension

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

const val ONE_FRAGMENT_IN_BACKSTACK = 1
const val NO_FRAGMENTS_IN_BACKSTACK = 0
const val DELAY_TIME_MILLIS: Long = 400

fun FragmentManager.safePopBackStack() {
    // Any exception from popBackStack is printed and logged instead of propagating to the caller.
    try {
        popBackStack()
    } catch (e: Exception) {
        e.printStackTrace()
        AppServices.get(LoggingManagerApi::class.java).error(e)
    }
}

fun Fragment.closeChildStackWithAnim(mode: CloseMode = CloseMode.ALL, delayStep: Long = DELAY_TIME_MILLIS, onDone: () -> Unit = {}) {
    // Runs on Main; the delays between pops suspend without blocking, and onDone runs on Main.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // Calculate how many operations will be performed
        val operationCount: Int = when (mode) {
            CloseMode.ALL -> {
                childFragmentManager.backStackEntryCount
            }

            CloseMode.NOT_FIRST -> {
                childFragmentManager.backStackEntryCount - 1
            }
        }

        var currentFragment: Fragment = this@closeChildStackWithAnim
        repeat(operationCount) {
            // Before each outer pop, the last child's own stack is emptied, with one delayStep
            // after each pop; its size is read once.
            currentFragment.lastChildFragment?.apply {
                val operations = childFragmentManager.backStackEntryCount
                repeat(operations) {
                    childFragmentManager.safePopBackStack()
                    delay(delayStep)
                }
            }
            currentFragment.childFragmentManager.safePopBackStack()
            delay(delayStep)
        }

        onDone.invoke()
    }
}


fun Fragment.initAccessibilityChildSupport(view: View, gainFocusThreshold: Int = 0) {
    childFragmentManager.addOnBackStackChangedListener {
        // Focus goes to view only at exactly gainFocusThreshold entries, such as 0 once all
        // children close.
        if (childFragmentManager.backStackEntryCount == gainFocusThreshold) {
            view.gainAccessibilityFocus()
        } else {
            view.loseAccessibilityFocus()
        }
    }
}


val Fragment.lastChildFragment: Fragment?
    get() = childFragmentManager.fragments.lastOrNull()
