/*
 * Adapts a plain Kotlin function to a LiveData observer whose identity follows the wrapped
 * function.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class SignUpObserver(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    /**
     * Two observers are equal when both expose the same function delegate, so separate wrappers
     * around one function count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hash code follows the delegate, keeping it consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
