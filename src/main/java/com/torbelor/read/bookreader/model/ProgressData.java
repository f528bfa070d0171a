/*
 * Immutable progress value made of a maximum, the current progress and a title.
 */
package com.torbelor.read.bookreader.model;

public class ProgressData {

    private int max;
    private int progress;
    private String title;

    public ProgressData(int max,int progress, String title) {
        this.max = max;
        this.progress = progress;
        this.title = title;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when both values are positive, so 0 of 100, or 5 of 0, counts as invalid.
     */
    public boolean isValid() {
        return progress > 0 && max > 0;
    }
}
