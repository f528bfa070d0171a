/*
 * Helpers for driving a LottieAnimationView: playing or jumping to the end, resetting, finishing
 * from the current frame, loading a raw-resource composition, and mapping a download percentage
 * onto a frame. The download constants mark frame segments within one animation, and
 * setDownloadPercentFrame derives its frame from them.
 */
package com.torbelor.read.ui.extension

import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

fun LottieAnimationView.play(withAnimation: Boolean) {
    if (withAnimation) {
        playAnimation()
    } else {
        // Without animation, playback is stopped and the view is shown at its final state
        // (progress 1).
        cancelAnimation()
        progress = LOTTIE_END_PROGRESS
    }
}

fun LottieAnimationView.cancel() {
    cancelAnimation()
    // Resets the min frame that playToEnd may have raised, so the full animation can play again.
    setMinFrame(LOTTIE_START_FRAME)
    progress = LOTTIE_START_PROGRESS
}

fun LottieAnimationView.playToEnd() {
    // Playback continues from the current frame up to the last one, and a repeat count of 0 makes
    // it play once.
    setMinFrame(frame)
    setMaxFrame(LOTTIE_END_FRAME)
    repeatCount = LOTTIE_REPEAT_COUNT
    playAnimation()
}

/**
 * Asynchronously loads a Lottie animation raw resource, sets it on the view and then calls [onDone].
 */
fun LottieAnimationView.loadAsComposition(@RawRes rawRes: Int, onDone: () -> Unit = {}) {
    LottieCompositionFactory.fromRawRes(context, rawRes)
        .addListener { composition: LottieComposition ->
            setComposition(composition)
            onDone()
        }
}

private const val LOTTIE_END_PROGRESS = 1f
private const val LOTTIE_START_FRAME = 0
private const val LOTTIE_START_PROGRESS = 0.0f
private const val LOTTIE_REPEAT_COUNT = 0
private const val LOTTIE_END_FRAME = Int.MAX_VALUE

// DOWNLOAD STEP CONSTANTS
const val LOTTIE_DOWNLOAD_INIT_START_FRAME = 49
const val LOTTIE_DOWNLOAD_INIT_END_FRAME = 92
const val LOTTIE_DOWNLOAD_PERCENT_START_FRAME = LOTTIE_DOWNLOAD_INIT_END_FRAME + 5
const val LOTTIE_DOWNLOAD_PERCENT_END_FRAME = LOTTIE_DOWNLOAD_INIT_END_FRAME + 5 + 117

fun LottieAnimationView.setDownloadPercentFrame(progressPercent: Int) {
    // For example, 50% gives 97 + 117 * 0.5 = 155.5, which truncates to frame 155; 0% gives 97 and
    // 100% gives 214. Values outside 0..100 are not clamped here.
    val progressPercentFraction = progressPercent * 0.01
    val stepRange = LOTTIE_DOWNLOAD_PERCENT_END_FRAME - LOTTIE_DOWNLOAD_PERCENT_START_FRAME
    frame = (LOTTIE_DOWNLOAD_PERCENT_START_FRAME + stepRange * progressPercentFraction).toInt()
}
