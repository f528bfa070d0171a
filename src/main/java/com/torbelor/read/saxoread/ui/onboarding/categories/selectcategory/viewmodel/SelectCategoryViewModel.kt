/*
 * Loads the onboarding categories as soon as the view model is created. It exposes them alongside
 * a loading flag and a one-shot event for the chosen category. Every update uses postValue, so
 * each one reaches observers asynchronously and may be posted from any thread.
 */
package com.torbelor.read.saxoread.ui.onboarding.categories.selectcategory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.OnboardingCategoriesResponse
import com.torbelor.read.core.net.model.responsemodel.OnboardingCategory
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.ui.extension.requestWithLoadingTime

class SelectCategoryViewModel : ViewModel() {

    val baseApiRepository = BaseApiRepositoryImpl()
    val categories = MutableLiveData<List<OnboardingCategory>>()
    val openSelectByCategories = SingleLiveEvent<OnboardingCategory>()

    val loading = MutableLiveData(false)

    init {
        loadCategories()
    }

    private fun loadCategories() {
        // The loading flag is raised before the request and cleared only on an Error, or on a
        // Success whose data is non-null.
        loading.postValue(true)
        // Results that are neither Success nor Error are ignored, which leaves loading true.
        requestWithLoadingTime(baseApiRepository::getOnboardingCategories) { response ->
            if (response is ApiResult.Success) {
                handleResponse(response.data)
            } else if (response is ApiResult.Error) {
                handleError(response.error)
            }
        }
    }

    private fun handleError(error: Any?) {
        ResponseHelper.getInstance().handleError(error, null)
        loading.postValue(false)
    }

    private fun handleResponse(data: OnboardingCategoriesResponse?) {
        // A null body leaves categories unchanged and loading still true.
        data?.let {
            categories.postValue(it.list)
            loading.postValue(false)
        }
    }

    /**
     * Called from the adapter's click callback. The event carries the tapped category to whatever
     * observes openSelectByCategories.
     */
    fun doSelectCategory(category: OnboardingCategory) {
        openSelectByCategories.postValue(category)
    }
}
