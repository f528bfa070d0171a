package com.torbelor.read.bookreader.viewmodel

/**
 * Progress listener used during book loading; posts the progress to the ViewModel.
 */
class LoadBookProgressListener(private val model: ReaderViewModel) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        // Progress is forwarded unchanged; postValue lets the loader call this off the main
        // thread.
        model.openProgress.postValue(progress)
    }
}
