/*
 * Pairs a CallBase-typed call with an optional value array, exposed through getters.
 */
package com.torbelor.read.ui.bus;

public class BaseBusModel<T, Call extends CallBase> {

    private Call call;
    private T[] value;

    public BaseBusModel(Call call) {
        this(call, null);
    }

    public BaseBusModel(Call call, T[] value) {
        this.call = call;
        this.value = value;
    }

    /**
     * Needs a non-empty array; the one-argument constructor leaves it null.
     */
    public T getValue() {
        return value[0];
    }

    public T[] getValues() {
        return value;
    }

    public Call getCall() {
        return call;
    }
}
