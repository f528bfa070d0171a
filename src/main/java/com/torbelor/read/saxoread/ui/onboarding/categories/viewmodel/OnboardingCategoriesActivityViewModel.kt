/*
 * Holds one-shot navigation events for the onboarding categories screen: creating the view model
 * fires openSelectCategories, and each public method fires one event for an observer to act on.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.viewmodel

import androidx.lifecycle.ViewModel

import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.ui.extension.executePost

import kotlin.Pair

class OnboardingCategoriesActivityViewModel : ViewModel() {
    val openSelectCategories = SingleLiveEvent<Unit>()
    val openSelectBooksByCategory = SingleLiveEvent<Pair<String, List<String>>>()
    val doSkipFlow = SingleLiveEvent<Unit>()
    val openNotifications = SingleLiveEvent<Boolean>()
    val popBackStack = SingleLiveEvent<Unit>()

    /**
     * Runs once per view model instance, so a configuration change that keeps the instance does
     * not fire it again.
     */
    init {
        openSelectCategories.executePost()
    }

    fun doSkipSelectionFlow() {
        doSkipFlow.executePost()
    }

    fun doPopBackStack() {
        popBackStack.executePost()
    }

    fun openSelectBooks(localizedText: String, categories: List<String>) {
        openSelectBooksByCategory.value = Pair(localizedText, categories)
    }

    fun openNotifications(isAfterCategorySelect: Boolean) {
        openNotifications.value = isAfterCategorySelect
    }
}
