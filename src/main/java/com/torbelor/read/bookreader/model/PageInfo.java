/*
 * Immutable snapshot of a visible range: the first and last visible positions plus the total
 * count. All three are set once in the constructor and only read afterwards.
 */
package com.torbelor.read.bookreader.model;

public class PageInfo {

    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private int totalCount;

    public PageInfo(int firstVisiblePosition, int lastVisiblePosition,int totalCount) {
        this.firstVisiblePosition = firstVisiblePosition;
        this.lastVisiblePosition = lastVisiblePosition;
        this.totalCount = totalCount;
    }

    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public int getLastVisiblePosition() {
        return lastVisiblePosition;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
