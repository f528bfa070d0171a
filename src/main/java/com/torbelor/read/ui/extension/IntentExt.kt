/*
 * Intent helpers that read extras with a fallback or across Android versions, and launch speech
 * recognition through an ActivityResultLauncher. Each function works on the receiver intent
 * directly, and startVoiceRecognition changes that intent before launching it.
 */
package com.torbelor.read.ui.extension

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.speech.RecognizerIntent
import androidx.activity.result.ActivityResultLauncher
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import java.io.Serializable

/**
 * A missing extra yields an empty string instead of null.
 */
fun Intent.getStringExtraSafely(name: String): String = getStringExtra(name) ?: ""

/**
 *  starts the action to set up the user voice input
 */
fun Intent.startVoiceRecognition(
    result: ActivityResultLauncher<Intent>,
    onNoActivity: () -> Unit = {},
) {
    try {
        // The action and language model are set on the receiver itself, so the caller's intent
        // stays changed even when the launch fails.
        action = RecognizerIntent.ACTION_RECOGNIZE_SPEECH
        putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
        )
        result.launch(this)
    } catch (e: Exception) {
        e.printStackTrace()
        AppServices.get(LoggingManagerApi::class.java).error(e)
        // Every exception is printed and logged, but only ActivityNotFoundException, which is
        // thrown when no app handles speech recognition, triggers onNoActivity.
        if (e is ActivityNotFoundException) {
            onNoActivity()
        }
    }
}

fun <T : Serializable> Intent.getSerializable(key: String, className: Class<T>): T? {
    // From TIRAMISU on, the typed overload is used; older versions fall back to the deprecated
    // untyped call with an unchecked cast.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, className)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializableExtra(key) as T?
    }
}
