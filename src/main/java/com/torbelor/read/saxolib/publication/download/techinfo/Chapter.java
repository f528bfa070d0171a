/*
 * Describes one chapter file: its name, its position in play order, and its start, end and length
 * values. Gson or a parcel fills these fields. Natural ordering uses fileOrder alone, and the
 * tech-info classes rely on that when they sort. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.torbelor.read.saxolib.publication.download.techinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Chapter implements Comparable<Chapter>, Parcelable {

    @SerializedName("fileLength")
    long fileLength;
    @SerializedName("fileStart")
    long fileStart;
    @SerializedName("fileEnd")
    long fileEnd;
    @SerializedName("fileOrder")
    int fileOrder;
    @SerializedName("fileName")
    String fileName;

    public long getFileLength() {
        return fileLength;
    }

    public long getFileStart() {
        return fileStart;
    }

    public long getFileEnd() {
        return fileEnd;
    }

    public int getFileOrder() {
        return fileOrder;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int compareTo(final Chapter c) {
        if (fileOrder > c.fileOrder) {
            return 1;
        }
        if (fileOrder < c.fileOrder) {
            return -1;
        }
        return 0;
    }

    public Chapter(long fileLength, long fileStart, long fileEnd, int fileOrder, String fileName) {
        this.fileLength = fileLength;
        this.fileStart = fileStart;
        this.fileEnd = fileEnd;
        this.fileOrder = fileOrder;
        this.fileName = fileName;
    }


    /**
     * Must mirror writeToParcel: three longs, an int, then the string. A mismatch on either side
     * shifts every later value.
     */
    protected Chapter(Parcel in) {
        fileLength = in.readLong();
        fileStart = in.readLong();
        fileEnd = in.readLong();
        fileOrder = in.readInt();
        fileName = in.readString();
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(fileLength);
        dest.writeLong(fileStart);
        dest.writeLong(fileEnd);
        dest.writeInt(fileOrder);
        dest.writeString(fileName);
    }
}
