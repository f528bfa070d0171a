/*
 * Holds a single highlight entity, which is set at construction and only read afterwards.
 */
package com.torbelor.read.bookreader.model;

import com.torbelor.read.saxolib.entity.HighlightEntity;

public class RemoveData {

    private HighlightEntity highlightEntity;

    public RemoveData(HighlightEntity highlightEntity) {
        this.highlightEntity = highlightEntity;
    }

    public HighlightEntity getHighlightEntity() {
        return highlightEntity;
    }

}
