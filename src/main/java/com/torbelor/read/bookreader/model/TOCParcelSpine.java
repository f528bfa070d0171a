/*
 * Parcelable pair of an id reference and a title, so the pair can be put into a Bundle or an
 * Intent and rebuilt on the other side.
 */
package com.torbelor.read.bookreader.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TOCParcelSpine implements Parcelable {

    /**
     * Static creator that the Android Parcelable mechanism looks up to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<TOCParcelSpine> CREATOR = new Creator<TOCParcelSpine>() {
        @Override
        public TOCParcelSpine createFromParcel(Parcel in) {
            return new TOCParcelSpine(in);
        }

        @Override
        public TOCParcelSpine[] newArray(int size) {
            return new TOCParcelSpine[size];
        }
    };

    private String idReference;
    private String title;

    public TOCParcelSpine(String idReference, String title) {
        this.idReference = idReference;
        this.title = title;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other would swap the id and the title.
     */
    public TOCParcelSpine(Parcel in) {
        idReference = in.readString();
        title = in.readString();
    }

    public String getIdReference() {
        return idReference;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idReference);
        dest.writeString(title);
    }
}
