/*
 * Maps each BannerActionType to a BannerAction, attaching the string resource that forms its
 * notification text. Every branch copies the receiver type, uuid as bookId and title. Most
 * branches fix textFormat to one resource per type and ignore the remaining arguments. Only
 * DOWNLOADED also copies successAction and isAudiobook and sets an open action label, and only
 * REMOVED_FROM_SHELF takes format, actionText and selectedShelf from the caller. The JvmName
 * annotation pins the Java facade class name to BannerActionKt.
 */
@file:JvmName("BannerActionKt")

package com.torbelor.read.saxoread.ui.productdetails.model

import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.saxoread.R

/**
 * Arguments a branch does not read are dropped silently, e.g. a selectedShelf passed with FAVORITE
 * is lost and the result's selectedShelf stays null.
 */
fun BannerActionType.buildBanner(
    uuid: String = "",
    title: String = "",
    format: Int? = null,
    actionText: Int? = null,
    selectedShelf: BookshelfTab? = null,
    successAction: SuccessAction = SuccessAction.NOTHING,
    isAudiobook: Boolean = false
): BannerAction {
    // The when covers the enum with no else, so adding a BannerActionType value fails compilation
    // until it gets a branch here.
    return when (this) {
        BannerActionType.FAVORITE -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_added_to_favorites
            )
        }

        BannerActionType.FAVORITE_REMOVED -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_removed_from_favorites
            )
        }

        // The only branch with a fixed action label; the caller's successAction and isAudiobook
        // are copied unchanged.
        BannerActionType.DOWNLOADED -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_downloaded_format,
                actionText = R.string.banner_action_open,
                successAction = successAction,
                isAudiobook = isAudiobook
            )
        }

        BannerActionType.DELETED -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_deleted
            )
        }

        BannerActionType.REVIEW,
        BannerActionType.REVIEW_REMOVED -> {
            // Carries only the type, book id and title; no text resources
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
            )
        }

        BannerActionType.MARKED_READ -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_marked_as_read
            )
        }

        BannerActionType.MARKED_UNREAD -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_marked_as_unread
            )
        }
        // Text comes entirely from the caller: if format is null, textFormat stays null, as it
        // does for the REVIEW branches.
        BannerActionType.REMOVED_FROM_SHELF -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = format,
                actionText = actionText,
                selectedShelf = selectedShelf
            )
        }
        BannerActionType.COPY_CLIP -> {
            BannerAction(
                type = this,
                bookId = uuid,
                bannerTitle = title,
                textFormat = R.string.global_notification_copied_to_clipboard
            )
        }
    }
}
