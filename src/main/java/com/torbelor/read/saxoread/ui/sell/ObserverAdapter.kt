/*
 * Wraps a Kotlin function as a LiveData Observer, and onChanged hands each value straight to that
 * function.
 */
package com.torbelor.read.saxoread.ui.sell

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers count as equal when they delegate to the same function, and hashCode follows
     * the same rule, so they are treated as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && 
               other is FunctionAdapter && 
               functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) = function.invoke(value)
}
