/*
 * Builds BookmarksViewModel from the application, the book id (passed on as its uuid) and the time
 * formatter; whatever class is requested, create returns that ViewModel cast to T.
 */
package com.torbelor.read.audio.ui.bookmarks.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torbelor.read.core.utils.TimeFormatUtils

class BookmarksViewModelFactory(
    private val context: Application,
    private val bookId: String,
    private val timeFormatUtils: TimeFormatUtils
) :
    ViewModelProvider.AndroidViewModelFactory(context) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BookmarksViewModel(context, bookId, timeFormatUtils) as T
    }
}
