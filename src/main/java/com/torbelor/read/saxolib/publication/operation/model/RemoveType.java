/*
 * Two removal kinds, each holding a notify flag that shouldNotify returns; only DEEP_WITH_UI sets
 * it.
 */
package com.torbelor.read.saxolib.publication.operation.model;

import java.io.Serializable;

public enum  RemoveType implements Serializable {

    DEEP_WITH_UI(true),
    DEEP_NO_UI(false);

    private boolean notify;

    RemoveType(boolean notify) {
        this.notify = notify;
    }

    public boolean shouldNotify() {
        return this.notify;
    }
}
