/*
 * The nested types hold the book, its fees and the offered choices. writeToParcel turns the whole
 * object into one Gson JSON string, and CREATOR parses that string back. So the parcel form is
 * exactly the Gson form of the fields, and renaming a field changes it.
 */
package com.torbelor.read.core.net.model.responsemodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * A used book offered for sale with its price rules and the condition and shipping choices. It
 * travels in a Parcel as its JSON text.
 */
data class UsedBookResponse(
    val usedBook: UsedBook,
    val priceInfo: PriceInfo,
    val conditions: List<Condition>,
    val shippingPeriods: List<Condition>
) : Parcelable {

    data class UsedBook(
        val id: String?,
        val isbn: String?,
        val title: String?,
        val authors: List<String>?,
        val categories: List<CategoryDetails>?,
        val coverImageUrl: String,
        val stateId: Int,
        val conditionId: Int,
        val shippingPeriodId: Int,
        val totalPrice: Double,
        val paymentDate: Long?
    )

    data class PriceInfo(
        val logisticFee: Double,
        val adminFee: Float,
        val tax: Float
    )

    /**
     * Used for both the condition and the shipping period lists: each choice is a text with a
     * suggested price.
     */
    data class Condition(
        val text: String,
        val suggestedPrice: Double
    )

    override fun describeContents() = 0

    /**
     * The flags are ignored. Exactly one string is written, so whatever reads the parcel must read
     * exactly one string back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<UsedBookResponse> {
            override fun createFromParcel(parcel: Parcel): UsedBookResponse =
                Gson().fromJson(parcel.readString(), UsedBookResponse::class.java)

            override fun newArray(size: Int) = arrayOfNulls<UsedBookResponse>(size)
        }
    }
}
