/*
 * Puts an AudioTimerPreset's title into the view's tv_preset label and keeps the preset itself as
 * the view's tag.
 */
package com.torbelor.read.audio.extension

import android.view.View
import android.widget.TextView
import com.torbelor.read.audio.R
import com.torbelor.read.audio.ui.sleeptimer.model.AudioTimerPreset

fun View.initWithTimePreset(autoTimerPreset: AudioTimerPreset) {
    findViewById<TextView>(R.id.tv_preset)!!.text = autoTimerPreset.title
    tag = autoTimerPreset
}
