/*
 * Builds a SleepTimerViewModel with the stored Application and bookId, ignoring modelClass and
 * casting the result to the requested type.
 */
package com.torbelor.read.audio.ui.sleeptimer.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SleepTimerViewModelFactory(
    private val context: Application,
    private val bookId: String,
) : ViewModelProvider
.AndroidViewModelFactory(context) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SleepTimerViewModel(context, bookId) as T
    }
}
