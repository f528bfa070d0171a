/*
 * Holds one book download request, keyed by uuid, and lets it pass between Android components by
 * writing its fields to a Parcel and reading them back.
 */
package com.torbelor.read.core.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadItem(val uuid: String, val isEpub: Boolean, val title: String, val isLocal: Boolean = false, val openOnDownloaded: Boolean = false) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DownloadItem> = Creator()
    }

    class Creator : Parcelable.Creator<DownloadItem> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them (uuid, isEpub, title,
         * isLocal, openOnDownloaded). Changing one side alone shifts every later value. A nonzero
         * int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = DownloadItem(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<DownloadItem>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeInt(if (isEpub) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(if (isLocal) 1 else 0)
        parcel.writeInt(if (openOnDownloaded) 1 else 0)
    }
}
