/*
 * Loads the user's profile view from the API as soon as the view model is created, and exposes it
 * with a loading flag and a one-shot error through LiveData. On success, the response is published
 * and its streaming cap info is handed to SyncCapInfoWorker. The profile is also stored in the
 * local database. On failure, the cached profile and cap info are read back on a background
 * dispatcher. Both paths end in updateStreamingCapUi, which derives the cap views' visibility,
 * state, hours and minute progress.
 */
package com.torbelor.read.saxoread.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.ProfileViewResponse
import com.torbelor.read.core.net.model.responsemodel.StreamingCapInfo
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.cap.work.SyncCapInfoWorker
import com.torbelor.read.saxolib.entity.toStreamingCapInfo
import com.torbelor.read.saxolib.entity.toProfileViewResponse
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.extensions.toUserProfileEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.ui.cap.view.CapProgressView
import com.torbelor.read.ui.extension.orZero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {

    val baseApiRepository = BaseApiRepositoryImpl()

    val profile = MutableLiveData<ProfileViewResponse?>()
    val error = SingleLiveEvent<Any?>()
    val loading = MutableLiveData(false)

    val isCapViewsVisible = MutableLiveData<Boolean>()
    val capSubtitleMsg = MutableLiveData<Int>()
    val capTimeLeft = MutableLiveData<Int>()
    val capViewProgress = MutableLiveData<Pair<Int, Int>?>()
    val capViewShowProgressAnimation = MutableLiveData<Pair<Int, Int>?>()
    val capProgressViewState = MutableLiveData<CapProgressView.State>()
    val capProgressResetToMax = SingleLiveEvent<Unit>()

    init {
        loadProfile()
    }

    fun reloadProfile() = loadProfile()

    /**
     * Loading is raised before the request. Each result branch lowers it again.
     */
    private fun loadProfile() {
        loading.postValue(true)
        viewModelScope.launch {
            when (val result = baseApiRepository.getProfileView()) {
                is ApiResult.Success -> handleLoadedProfile(result.data)
                is ApiResult.Error -> handleProfileError(result.error)
            }
        }
    }

    /**
     * Assigns value directly rather than posting it, which relies on viewModelScope launching on
     * the main dispatcher.
     */
    private fun handleLoadedProfile(profileViewResponse: ProfileViewResponse?) {
        profile.value = profileViewResponse
        handleLoadedBenefits(profileViewResponse)
        loading.value = false
    }

    private fun handleProfileError(error: Any?) {
        loadCachedUserProfile(error)
        loading.value = false
    }

    private fun handleLoadedBenefits(profileViewResponse: ProfileViewResponse?) {
        SyncCapInfoWorker.handleResponse(profileViewResponse?.streamingCap)
        // Stores the fresh response as a user profile entity in the local database.
        DatabaseHelper.getInstance().userProfileEntitiesDao.createOrUpdate(profileViewResponse?.toUserProfileEntity())
        updateStreamingCapUi(profileViewResponse?.streamingCap)
    }

    // Falls back to the locally stored profile and cap info when the request failed
    private fun loadCachedUserProfile(apiError: Any?) {
        // The database reads run on Dispatchers.Default, so every LiveData update inside this
        // block must use postValue.
        viewModelScope.launch(Dispatchers.Default) {
            profile.postValue(PublicationDBUtils.getUserProfileEntity()?.toProfileViewResponse())
            updateStreamingCapUi(PublicationDBUtils.getStreamingCapInfo()?.toStreamingCapInfo())
        }
        // The error is set straight away on the calling thread, so the error event can reach
        // observers before the cached profile is posted.
        error.value = apiError
    }

    private fun updateStreamingCapUi(streamingCapInfo: StreamingCapInfo?) {
        // A null info, or a cap flag that is false or null, hides all cap views.
        if (streamingCapInfo?.hasStreamingCap == true) {
            // Example: totalHours 2.5 gives 2 hours here and 150 total minutes below. With
            // remainingMinutes 40, the progress pair is (150, 40) and the state is ACTIVE.
            val hours = streamingCapInfo.info?.totalHours?.toInt().orZero()
            val timeLeft = streamingCapInfo.info?.remainingMinutes.orZero()

            // Zero or missing remaining minutes mark the cap INACTIVE.
            capProgressViewState.postValue(if (timeLeft > 0) CapProgressView.State.ACTIVE else CapProgressView.State.INACTIVE)
            capTimeLeft.postValue(timeLeft)
            // Total cap in minutes paired with the remaining minutes
            capViewProgress.postValue(Pair(streamingCapInfo.info?.totalHours?.times(60)?.toInt().orZero(), timeLeft))
            capSubtitleMsg.postValue(hours)
            isCapViewsVisible.postValue(true)
        } else {
            isCapViewsVisible.postValue(false)
        }
    }

    /**
     * Resets the progress view to its maximum and clears the pending pair, so the next
     * checkShowCapProgressAnimation call seeds it again.
     */
    fun clearShowCapProgressAnimation() {
        capProgressResetToMax.postValue(Unit)
        capViewShowProgressAnimation.postValue(null)
    }

    /**
     * Returns true on every path. When visibility has not been set yet, the null value counts as
     * visible, so seeding can still happen.
     */
    fun checkShowCapProgressAnimation(): Boolean {
        if (isCapViewsVisible.value == false) return true

        if (capViewShowProgressAnimation.value != null) {
            return true
        }

        // Reads capViewProgress.value, which may not yet hold values posted by
        // updateStreamingCapUi, because posted values are applied later on the main thread.
        capViewShowProgressAnimation.postValue(capViewProgress.value)

        return true
    }
}
