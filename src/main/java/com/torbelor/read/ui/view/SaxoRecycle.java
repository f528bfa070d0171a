/*
 * RecyclerView that, once touch transfer is disallowed, asks its nearest ViewPager ancestor not to
 * intercept touches on every intercept and touch event it gets, so its own gestures are not taken
 * over by that pager. Until then it behaves as a plain RecyclerView.
 */
package com.torbelor.read.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class SaxoRecycle extends RecyclerView {

    private boolean isTouchTransferAllowed = true;

    public SaxoRecycle(Context context) {
        super(context);
    }

    public SaxoRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaxoRecycle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This is a one-way switch, because no method turns transfer back on.
     */
    public void disallowTouchTransfer() {
        isTouchTransferAllowed = false;
    }

    /**
     * Walks up the parent chain recursively and stops at the first ViewPager. If it reaches a
     * parent that is not a View, such as the view root or null, it stops without requesting
     * anything.
     */
    private void disallowTouchHandle(ViewParent viewParent) {
        if (viewParent instanceof View) {
            if (viewParent instanceof ViewPager) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            } else {
                disallowTouchHandle(viewParent.getParent());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!isTouchTransferAllowed) {
            // The request is repeated on each event because a ViewGroup's disallow-intercept flag
            // lasts only for the current gesture.
            disallowTouchHandle(getParent());
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isTouchTransferAllowed) {
            disallowTouchHandle(getParent());
        }
        return super.onTouchEvent(e);
    }
}
