/*
 * Toggles text-to-speech when a TTS language is available, else shows the no-language dialog.
 */
package com.torbelor.read.bookreader.viewmodel

import android.content.Context

/** Handle the toggle-TTS user intent. */
object TtsToggleAction : (ReaderViewModel, Context) -> Unit {
    override fun invoke(viewModel: ReaderViewModel, context: Context) {
        // A null value counts as unavailable.
        if (viewModel.ttsLanguageAvailable.value == true) viewModel.updateTTSState()
        else viewModel.displayNoTTSLanguageDialog()
    }
}
