/*
 * Adapts a plain function into a LiveData Observer, forwarding each emitted value to it unchanged.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate can compare equal, not only this
        // class.
        if (other is Observer<*> && other is FunctionAdapter)
            return this.functionDelegate == other.functionDelegate
        else
            return false
    }

    /**
     * Kept in line with equals, so adapters around the same function share a hash.
     */
    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = this.function
}
