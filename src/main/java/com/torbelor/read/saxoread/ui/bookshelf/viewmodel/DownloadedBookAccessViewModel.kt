/*
 * Decides whether a downloaded publication may be opened, based on the status BookAccessManager
 * returns for its purchase and access flags. When access is available, it emits an event that
 * opens either the reader or the audio player. Otherwise it emits one of the denial events. The
 * cap-reached path first reads streaming cap info on an IO coroutine and posts the hours only if
 * they exist. The class is open, so subclasses inherit these events and openDownloadedBook.
 */
package com.torbelor.read.saxoread.ui.bookshelf.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxoread.helper.BookAccessManager
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.viewmodel.base.BaseMsgViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class DownloadedBookAccessViewModel(
        baseApiRepository: BaseApiRepository,
        context: Application
) : BaseMsgViewModel(baseApiRepository, context) {

    val openAudio = SingleLiveEvent<String>()
    val openReader = SingleLiveEvent<Publication>()
    val showSignUpViaWeb = SingleLiveEvent<Unit>()
    /**
     * Carries the cap's total hours, converted with toInt().
     */
    val showCapReached = SingleLiveEvent<Int>() //total hours
    val showCapReachedInOffline = SingleLiveEvent<Unit>()

    fun openDownloadedBook(publication: Publication) {
        checkBookAccess(
                isBookOwned = publication.isPurchased,
                hasAccess = publication.isAccessAvailable
        ) {
            // EPUB publications go to the reader as a whole object. Any other format goes to the
            // audio player by uuid only.
            if (publication.isEpub) {
                openReader.postValue(publication)
            } else {
                openAudio.postValue(publication.uuid)
            }
        }
    }

    private fun checkBookAccess(isBookOwned: Boolean, hasAccess: Boolean, openBook: () -> Unit) {
        // The else branch covers any other status. No event is emitted then, so opening the book
        // has no visible effect.
        when (BookAccessManager.isBookAvailable(isBookOwned, hasAccess)) {
            BookAccessManager.BookAccessStatus.AVAILABLE -> openBook()
            BookAccessManager.BookAccessStatus.SUBSCRIBE_FOR_PREMIUM -> showSignUpViaWeb.executePost()
            BookAccessManager.BookAccessStatus.CAP_REACHED -> showCapReached()
            BookAccessManager.BookAccessStatus.CAP_REACHED_IN_OFFLINE -> showCapReachedInOffline.executePost()
            else -> { /* do nothing */
            }
        }
    }

    private fun showCapReached() {
        // The cap info comes from a database query, so it runs on Dispatchers.IO. The result
        // therefore has to be delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val capInfo = PublicationDBUtils.getStreamingCapInfo()
            val proposedHours = capInfo?.info?.totalHours
            // If the cap info, its info or its totalHours is null, no event is posted and the user
            // sees nothing.
            if (proposedHours != null) {
                showCapReached.postValue(proposedHours.toInt())
            }
        }
    }
}
