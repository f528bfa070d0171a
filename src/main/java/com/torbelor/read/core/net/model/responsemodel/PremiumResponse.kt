package com.torbelor.read.core.net.model.responsemodel

data class PremiumResponse(
    val elements: List<PremiumModel>,
    val moreResultsAvailable: Boolean
)

// Prefers the high quality cover image, then the plain image url, else an empty string
fun GeneralBookInfoResponseItem.getCorrectImage(): String {
    /**
     * A non-null high quality url wins even when it is empty.
     */
    return image?.highQualityImageUrl ?: imageUrl ?: ""
}
