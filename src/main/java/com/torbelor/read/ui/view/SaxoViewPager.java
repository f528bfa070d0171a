/*
 * ViewPager whose page-scroll duration can be scaled and whose swipes can be limited to one
 * direction. At construction, reflection replaces the pager's private scroller with a
 * ScrollerDuration built on the pager's own static interpolator, and setScrollDurationFactor then
 * scales every later startScroll. Touch and intercept calls first go through isSwipeAllowed. It
 * stores the x position at finger down and rejects moves in the forbidden direction, and each time
 * it rejects one it posts the current direction on the default EventBus.
 */
package com.torbelor.read.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.torbelor.read.ui.view.tool.SwipeDirection;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class SaxoViewPager extends ViewPager {
    private ScrollerDuration mScroller = null;
    private float initialXValue;
    private SwipeDirection direction;

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private class ScrollerDuration extends Scroller {

        /**
         * This multiplies every requested duration, and a value of 1 leaves it unchanged.
         */
        private double mScrollFactor = 1;

        ScrollerDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ScrollerDuration(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public ScrollerDuration(Context context) {
            super(context);
        }

        void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // A 600 ms scroll with factor 2.5 becomes 1500 ms, and the result is truncated to an
            // int.
            super.startScroll(startX, startY, dx, dy,
                    (int) (duration * mScrollFactor));
        }
    }

    public SaxoViewPager(Context context) {
        super(context);
        postInit();
    }

    public SaxoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit();
    }

    private void postInit() {

        // If a field lookup fails, the exception is printed and mScroller stays null, so the stock
        // scroller remains and later duration factors are ignored.
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the swipe is rejected, the pager never receives the event and it is reported as
        // unhandled.
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    /**
     * A direction that was never set is neither ALL nor NONE. It reaches the directional checks
     * but matches neither RIGHT nor LEFT, so every event passes.
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (direction == SwipeDirection.ALL)
            return true;

        if (direction == SwipeDirection.NONE)
            return false;

        // Finger down always passes, and the x stored here is the reference for later moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }

        boolean swipeAllowed;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive means the finger moved right. Down at 200 and move at 260 give 60, which is
            // rejected when direction is RIGHT. Down at 200 and move at 150 give -50, which is
            // rejected when direction is LEFT.
            float diffX = event.getX() - initialXValue;
            if (diffX > 0 && direction == SwipeDirection.RIGHT) {
                swipeAllowed = false;
            } else swipeAllowed = (diffX >= 0 || direction != SwipeDirection.LEFT);
        } else {
            // Every other action, such as up or cancel, passes unchanged.
            swipeAllowed = true;
        }
        if (!swipeAllowed)
            EventBus.getDefault().post(direction);
        return swipeAllowed;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }
}
