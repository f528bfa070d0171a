/*
 * Adds or removes a child view to match a requested visibility. The child's tag holds the last
 * applied state, and showHide holds the requested one. The constructor sets both to the same
 * value, so a run right after construction changes nothing until updateVisibility asks for a
 * different state.
 */
package com.torbelor.read.saxoread.utils;

import android.view.View;
import android.view.ViewGroup;

public class ShowHideRunnable implements Runnable {

    private boolean showHide;
    private ViewGroup parent;
    private View child;

    public ShowHideRunnable(boolean showHide, ViewGroup parent, View child) {
        this.showHide = showHide;
        this.parent = parent;
        this.child = child;
        this.child.setTag(showHide);
    }

    public void updateVisibility(boolean show) {
        showHide = show;
    }

    @Override
    public void run() {
        // The tag must stay a Boolean, because unboxing anything else fails.
        boolean current = (boolean) child.getTag();
        if (showHide == current) {
            return;
        } else {
            child.setTag(showHide);
        }
        if (showHide && parent.indexOfChild(child) == -1) { //show and not exists and check current state
            parent.addView(child, 0);
        } else if (!showHide) { //hide
            parent.removeView(child);
        }
    }
}
