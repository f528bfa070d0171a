/*
 * Holds one onboarding category entry, with a factory for a placeholder entry flagged as loading.
 */
package com.torbelor.read.core.net.model.responsemodel

data class OnboardingCategory(
    val imageUrl: String,
    val imageEmojiCode: String?,
    val localizedText: String,
    val categories: List<String>,
    val isLoadingItem: Boolean = false,
) {

    companion object {
        /**
         * The placeholder has empty strings and no categories; only isLoadingItem marks it.
         */
        fun asLoadingItem(): OnboardingCategory {
            return OnboardingCategory(
                imageUrl = "",
                imageEmojiCode = null,
                localizedText = "",
                categories = listOf(),
                isLoadingItem = true,
            )
        }
    }
}
