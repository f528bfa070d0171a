/*
 * Routes requests to open the sell flow's embedded screens and passes navigation commands on to
 * its observer. The open methods first post the book id and response, where they have them, and
 * then call open(). open() posts the screen type when the seller-benefit flag is true and
 * otherwise fires the subscribe dialog event. hasSellerBenefit treats a flag that was never set as
 * false.
 */
package com.torbelor.read.saxoread.ui.sell.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbelor.read.core.net.model.responsemodel.UsedBookResponse
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxoread.ui.sell.SellDetailsType
import com.torbelor.read.ui.extension.executePost

class SellContainerViewModel : ViewModel() {

    val openEmbeddedDetails: SingleLiveEvent<SellDetailsType> = SingleLiveEvent()
    val popBackStack: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val currentBookId: MutableLiveData<String?> = MutableLiveData()
    val currentBookResponse: MutableLiveData<UsedBookResponse?> = MutableLiveData()
    val clearBackstack: MutableLiveData<Boolean> = MutableLiveData()
    val switchToTab: MutableLiveData<Int> = MutableLiveData()
    val openSubscribeDialog: SingleLiveEvent<Unit> = SingleLiveEvent()
    val refreshCurrentTab: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val userHasSellerBenefits: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The id and book are posted ahead of the screen type, and a null for either is stored as it
     * is.
     */
    fun openDetails(id: String?, book: UsedBookResponse?) {
        currentBookId.postValue(id)
        currentBookResponse.postValue(book)
        open(SellDetailsType.P2P_DETAILS)
    }

    fun openTracking(id: String?) {
        currentBookId.postValue(id)
        open(SellDetailsType.P2P_TRACKING)
    }

    fun openProfile() {open(SellDetailsType.P2P_PROFILE)}

    fun openCamera() {
        open(SellDetailsType.P2P_CAMERA)
    }

    /**
     * For example, openCamera with the flag false posts only the subscribe dialog event and no
     * screen type.
     */
    private fun open(type: SellDetailsType) {
        if(hasSellerBenefit()) {
            openEmbeddedDetails.postValue(type)
        } else {
            openSubscribeDialog.executePost()
        }
    }

    fun clearBackstack() {
        clearBackstack.postValue(true)
    }

    fun setUserHasSellerBenefit(value: Boolean) {userHasSellerBenefits.postValue(value)}

    fun hasSellerBenefit() :Boolean { return userHasSellerBenefits.value ?: false }

    /**
     * Unlike the other open methods, this one skips the seller-benefit check, so the ISBN input
     * opens for any user.
     */
    fun openISBNInput() = openEmbeddedDetails.postValue(SellDetailsType.P2P_ISBN)

    fun popBackStack() {popBackStack.postValue(true)}

    fun switchToTab(subTabIndex: Int) { switchToTab.postValue(subTabIndex) }

    fun refreshCurrentTab() {refreshCurrentTab.postValue(true)}

}
