/*
 * Tells whether a lifecycle owner's state is STARTED or RESUMED.
 */
package com.torbelor.read.saxolib.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.isInForeground() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
