/*
 * Events a product-details banner can report, each turned into banner content by buildBanner.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

enum class BannerActionType {
    FAVORITE,
    FAVORITE_REMOVED,
    MARKED_READ,
    MARKED_UNREAD,
    DOWNLOADED,
    DELETED,
    REVIEW,
    REVIEW_REMOVED,
    REMOVED_FROM_SHELF,
    COPY_CLIP
}
