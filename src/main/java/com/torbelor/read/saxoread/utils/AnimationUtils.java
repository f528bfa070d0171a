package com.torbelor.read.saxoread.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Utils for different animation action
 */
public class AnimationUtils {

    /**
     * Start Or Stop animation
     * @param view to animate
     * @param animate true for animating and false for clear animation
     */
    public static void animateLoading(ImageView view, boolean animate) {

        // GONE rather than INVISIBLE, so the stopped spinner takes no layout space.
        view.setVisibility(animate ? View.VISIBLE : View.GONE);
        if (animate) {
            RotateAnimation rotateAnimation;
            // A pivot of 0.5f of the view's own width and height turns it around its centre.
            rotateAnimation = new RotateAnimation(
                    0,
                    360,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());

            // Turns once every 500 ms and keeps going until it is called again with animate false.
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        } else
            view.clearAnimation();
    }
}
