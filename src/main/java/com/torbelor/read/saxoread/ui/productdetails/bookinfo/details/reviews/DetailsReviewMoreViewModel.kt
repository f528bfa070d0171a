/*
 * Keeps the review shown by DetailsReviewMoreFragment, read once from saved state under
 * REVIEW_KEY.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.reviews

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelor.read.core.net.model.responsemodel.ClientReview

class DetailsReviewMoreViewModel(private val state: SavedStateHandle) : ViewModel() {
    val review = MutableLiveData(state.get<ClientReview>(REVIEW_KEY))
}
