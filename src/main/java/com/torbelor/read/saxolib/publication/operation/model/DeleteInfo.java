/*
 * Parcelable value that carries a deletion flag, a uuid and a RemoveType. The public constructor
 * fills it once, and the getters read it back. writeToParcel and the parcel constructor must keep
 * the same order: flag byte, string, then the RemoveType value.
 */
package com.torbelor.read.saxolib.publication.operation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteInfo implements Parcelable {

    private boolean isDeleted;
    private String uuid;
    private RemoveType removeType;

    public DeleteInfo(boolean isDeleted, String uuid, RemoveType removeType) {
        this.isDeleted = isDeleted;
        this.uuid = uuid;
        this.removeType = removeType;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public String getUuid() {
        return uuid;
    }

    public RemoveType getRemoveType() {
        return removeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as a single byte, 1 or 0. The reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (this.isDeleted ? 1 : 0));
        dest.writeString(this.uuid);
        dest.writeValue(this.removeType);
    }

    protected DeleteInfo(Parcel in) {
        this.isDeleted = in.readByte() != 0;
        this.uuid = in.readString();
        // readValue needs RemoveType's class loader to rebuild the value that writeValue wrote.
        this.removeType = (RemoveType) in.readValue(RemoveType.class.getClassLoader());
    }

    public static final Parcelable.Creator<DeleteInfo> CREATOR = new Parcelable.Creator<DeleteInfo>() {
        @Override
        public DeleteInfo createFromParcel(Parcel source) {
            return new DeleteInfo(source);
        }

        @Override
        public DeleteInfo[] newArray(int size) {
            return new DeleteInfo[size];
        }
    };
}
