/*
 * Screens the app reports through `ViewChangeController`; each id becomes one end of a UI_CHANGE
 * from/to pair.
 */
package com.torbelor.read.saxolib.event.view;

import com.torbelor.read.saxolib.publication.properties.CommonType;

public enum ViewChangeType implements CommonType<String>{

    BOOKSHELF("Bookshelf"),
    AUDIOBOOK("Audiobook"),
    READER("SaxoReadViewer");

    private String id;

    ViewChangeType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
