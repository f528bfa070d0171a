/*
 * Immutable holder for an action id, an edit-mode flag and a web view id, all set in the
 * constructor.
 */
package com.torbelor.read.bookreader.model;

public class ColorSelectionData {

    private int actionId;
    private boolean editMode;
    private int webViewId;

    public ColorSelectionData(int actionId, boolean editMode, int webViewId) {
        this.actionId = actionId;
        this.editMode = editMode;
        this.webViewId = webViewId;
    }

    public int getActionId() {
        return actionId;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns the web view id, not the action id.
     */
    public int getId() {
        return webViewId;
    }
}
