/*
 * Number of reviews requested per page by ReviewsViewModel.loadReviews.
 */
package com.torbelor.read.ui.viewmodel

const val REVIEW_PAGE_LIMIT = 6
