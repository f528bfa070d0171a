/*
 * Pairs localized title and subtitle text with a list of onboarding categories.
 */
package com.torbelor.read.core.net.model.responsemodel

data class OnboardingCategoriesResponse(
    val localizedTitle: String,
    val localizedSubtitle: String,
    val list: List<OnboardingCategory>
)
