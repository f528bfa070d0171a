/*
 * Fades a MaterialButton's label out and in, and switches its enabled look. setTextWithAnimation
 * chains a fade-out, a text swap and a fade-in. Each fade copies the current text into a
 * SpannableString carrying an AlphaTextSpan and drives that span from a ViewPropertyAnimator's
 * update listener. updateActionButtonState sets enablement, text color and background tint, then
 * calls animateColorChange between the two background colors.
 */
package com.torbelor.read.ui.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.torbelor.read.ui.R
import com.torbelor.read.ui.view.text.AlphaTextSpan

fun MaterialButton.setTextWithAnimation(value: String) =
    animateFadeOutText {
        // Runs from the fade-out's end callback, or at once when the old text is blank.
        text = value
        animateFadeInText()
    }

fun MaterialButton.animateFadeOutText(onEnd: () -> Unit = {}) {
    animateTextAlpha(255, 0, TEXT_ANIMATION_DURATION, onEnd)
}

fun MaterialButton.animateFadeInText() {
    animateTextAlpha(0, 255)
}

fun MaterialButton.animateTextAlpha(
    startValue: Int,
    endValue: Int,
    duration: Long = TEXT_ANIMATION_DURATION,
    onEnd: () -> Unit = {}
) {
    // Blank text has nothing to fade, so onEnd runs at once and a chained fade-in still happens.
    if (text.isBlank()) {
        onEnd()
        return
    }
    val charSequence = SpannableString(text)
    val alphaSpan = AlphaTextSpan(startValue, endValue)
    charSequence.setSpan(
        alphaSpan,
        0,
        text.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    // The animator changes no view property; it acts as a timer whose update listener feeds the 0
    // to 1 fraction into the span.
    animate()
        ?.setDuration(duration)
        ?.setUpdateListener {
            alphaSpan.update(it.animatedFraction)
            // Reassigning the same spannable each frame makes the button redraw with the span's
            // new alpha.
            text = charSequence
        }
        ?.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onEnd()
            }
        })?.start()
}


fun MaterialButton.updateActionButtonState(
    enabled: Boolean,
    duration: Long = COLOR_CHANGE_DURATION
) {
    // Returning when the state already matches keeps repeated calls from replaying the color
    // animation.
    if (isEnabled == enabled) {
        return
    }

    isEnabled = enabled
    isClickable = enabled

    // Update text color
    setTextColor(
        ContextCompat.getColor(
            context,
            if (enabled) {
                R.color.saxoWhite
            } else {
                R.color.day_night_saxo_black_40
            }
        )
    )

    // Update background tint
    backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            if (enabled) {
                R.color.day_night_login_btn_background_enabled
            } else {
                R.color.day_night_login_btn_background_disabled
            }
        )
    )

    // Animate color change
    if (enabled) {
        // The start and end colors are the two tints chosen above, ordered from the old state to
        // the new one.
        this.animateColorChange(
            ContextCompat.getColor(context, R.color.day_night_login_btn_background_disabled),
            ContextCompat.getColor(context, R.color.day_night_login_btn_background_enabled),
            duration
        )
    } else {
        this.animateColorChange(
            ContextCompat.getColor(context, R.color.day_night_login_btn_background_enabled),
            ContextCompat.getColor(context, R.color.day_night_login_btn_background_disabled),
            duration
        )
    }
}

const val COLOR_CHANGE_DURATION = 1000L // ms
const val TEXT_ANIMATION_DURATION = 300L // ms
