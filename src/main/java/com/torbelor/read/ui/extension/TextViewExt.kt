/*
 * Extension helpers for TextView that set text or drawables while adjusting visibility, background
 * or tint, format a seconds count as hours:minutes:seconds, resolve theme ripple backgrounds,
 * style one clickable substring with a brief pressed color, and run a callback once a layout
 * exists. The functions share no state, except that waitForLayout keeps its draw listener in the
 * view's tag.
 */
package com.torbelor.read.ui.extension

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.torbelor.read.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets text from string resources and changes text view visibility depending on resource id
 * @param textRes id of string resource
 * If [textRes] is not null set text and make visible otherwise hide the view (GONE)
 */
fun TextView.setTextResAndVisibility(@StringRes textRes: Int?) {
    textRes?.let {
        setText(it)
        visibility = View.VISIBLE
    } ?: run {
        visibility = View.GONE
    }
}

fun TextView.setFormattedTime(secondsLeft: Int) {
    val hour = secondsLeft / 3600
    // Integer division splits the count: 3725 gives hour 1, minute 2 (125 / 60) and second 5.
    // Minutes and seconds go through formattedTime, but hour is printed as is.
    val minute = (secondsLeft - (hour * 60 * 60)) / 60
    val second = secondsLeft - (hour * 60 * 60) - (minute * 60)

    text = "${hour}:${minute.formattedTime}:${second.formattedTime}"
}

fun TextView.setTextWithoutBackground(res: Int) {
    setText(res)
    background = null
}

fun TextView.setTextWithoutBackground(value: String) {
    setText(value)
    background = null
}

fun TextView.setTextWithoutBackground(value: Spanned) {
    setText(value)
    background = null
}

fun TextView.setSelectableBackground() {
    val outValue = TypedValue()
    // With resolveRefs true, resourceId holds the drawable's id. If context is null, resourceId
    // stays 0, and setBackgroundResource(0) removes the background.
    context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun TextView.setSelectableBackgroundBorderless() {
    val outValue = TypedValue()
    context?.theme?.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

fun TextView.setStartDrawable(res: Int) {
    // Passing 0 for the other sides clears any top, end or bottom drawable already set.
    setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
}

fun TextView.setStartDrawableColor(colorRes: Int) {
    // Element 0 of compoundDrawables is the left drawable. It may be null, and then nothing is
    // tinted.
    compoundDrawables.firstOrNull()?.colorFilter = PorterDuffColorFilter(
        ContextCompat.getColor(context, colorRes),
        PorterDuff.Mode.SRC_IN
    )
}

fun TextView.setEndDrawable(res: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
}

@SuppressLint("CheckResult")
fun TextView.setMinHeightToMaxLines() {
    // For example, lineHeight 20, maxLines 3 and lineSpacingExtra 4 give a minHeight of 64,
    // because the extra spacing is added once, not once per line.
    minHeight = (lineHeight * maxLines + lineSpacingExtra).toInt()
}

fun TextView.setTypeFace(@FontRes res: Int) {
    typeface = ResourcesCompat.getFont(context, res)
}
@ExperimentalCoroutinesApi
fun TextView.makeClickable(
    @StringRes innerText: Int,
    @ColorRes colorRes: Int = R.color.day_night_saxo_red,
    @ColorRes pressColorRes: Int = R.color.saxoRed40,
    onClick: () -> Unit
) {
    val innerColor  = ContextCompat.getColor(context, colorRes)

    val clickedColor  = ContextCompat.getColor(context, pressColorRes)

    setLinkTextColor(innerColor)

    // A transparent highlight stops the link selection from painting over the pressed color.
    highlightColor = Color.TRANSPARENT

    val text = context.getString(innerText)

    // Only the first occurrence is linked. The resource string must already be present in the text
    // set on this view.
    val start = getText().indexOf(text)
    val end = start + text.length

    // LinkMovementMethod routes touches on the span to ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()

    val spanText = SpannableString(getText())
    spanText.setSpan(
        object : ClickableSpan() {
            // updateDrawState reads this on each redraw to choose the pressed or the normal color.
            var isPressedState = false
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)

                ds.isUnderlineText = false

                if (isPressedState) {
                    ds.color = clickedColor
                } else {
                    ds.color = innerColor
                }
            }

            override fun onClick(widget: View) {
                // The pressed color shows for 100 ms, then the normal color returns and onClick
                // runs on the IO dispatcher, not the main thread.
                invalidate(true)
                CoroutineScope(Dispatchers.IO).launch {
                    delay(100)
                    invalidate(false)
                    onClick()
                }
            }

            private fun invalidate(isClicked: Boolean) {
                isPressedState = isClicked
                // post moves the redraw onto the view's UI thread, because this is also called
                // from the IO coroutine.
                post {
                    invalidate()
                }
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.text = spanText
}

fun TextView.waitForLayout(onFound: (Layout) -> Unit) {
    // isFound keeps onFound to a single call even if more draws happen before the removal runs.
    var isFound = false
    val job = ViewTreeObserver.OnDrawListener {
        layout?.let {
            if (!isFound) {
                isFound = true
                onFound(it)
                // Removal is posted because a draw listener cannot be removed from inside its own
                // onDraw dispatch.
                post {
                    // The listener is kept in the tag so it can be removed once the layout is found
                    val listener  = tag as? ViewTreeObserver.OnDrawListener
                    if (listener  != null) {
                        viewTreeObserver.removeOnDrawListener(listener)
                    }
                }
            }
        }
    }
    // Storing the listener here replaces any earlier tag value on this view.
    tag = job
    viewTreeObserver.addOnDrawListener(job)
}
