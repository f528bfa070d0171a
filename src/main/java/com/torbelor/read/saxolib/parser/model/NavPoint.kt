/*
 * A navigation entry that travels through an Android Parcel, written and rebuilt one field at a
 * time.
 */
package com.torbelor.read.saxolib.parser.model

import android.os.Parcel
import android.os.Parcelable

data class NavPoint(
        var title: String = "",
        var playOrder: Int = 0,
        var href: String = "",
        var idref: String = "",
        var level: Int = 0
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order, so a
     * change here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeInt(this.playOrder)
        dest.writeString(this.href)
        dest.writeString(this.idref)
        dest.writeInt(this.level)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<NavPoint> {
            override fun createFromParcel(parcel: Parcel): NavPoint {
                // Each string read uses !!, so a parcel holding null in any string slot throws
                // NullPointerException.
                return NavPoint(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<NavPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
