/*
 * Maps each subscription change, or no change, to the fixed string that getState returns.
 */
package com.torbelor.read.core.net.model;

public enum BookProcessState {
    REMOVE_FROM_SUBSCRIPTION("remove"),
    ADD_TO_SUBSCRIPTION("add"),
    NONE("");
    private String state;

    BookProcessState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
