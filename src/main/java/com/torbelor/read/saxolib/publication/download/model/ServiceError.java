/*
 * Holds an optional Throwable cause and a custom message, carried as the serviceError of a
 * DownloadInfo. It is Parcelable so it can cross Parcel boundaries. The Parcel constructor reads
 * the cause and then the message, matching the order in writeToParcel.
 */
package com.torbelor.read.saxolib.publication.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error with an optional cause and a custom message.
 */
public class ServiceError implements Parcelable {

    public static final Creator<ServiceError> CREATOR = new Creator<ServiceError>() {
        @Override
        public ServiceError createFromParcel(Parcel source) {
            return new ServiceError(source);
        }

        @Override
        public ServiceError[] newArray(int size) {
            return new ServiceError[size];
        }
    };
    private Throwable throwable;
    private String customMessage;

    public ServiceError(Throwable throwable, String customMessage) {
        this.throwable = throwable;
        this.customMessage = customMessage;
    }

    public String getMessage() {
        return customMessage;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    protected ServiceError(Parcel in) {
        throwable = (Throwable) in.readValue(Throwable.class.getClassLoader());
        customMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores the Throwable as a Serializable and accepts null, so an absent cause
        // reads back as null.
        dest.writeValue(throwable);
        dest.writeString(customMessage);
    }
}
