/*
 * Holds the argument key shared by the review fragment and its view model.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

const val REVIEW_KEY = "DetailsReviewMoreFragment.Review"
