/*
 * Parcelable record of a uuid, a fraction, a last-modified value, an EPUB file with an index and
 * an audio file with a position. An instance can be made three ways: with the full constructor,
 * with the empty constructor plus setters, or with PositionInfoBuilder. Instances are rebuilt from
 * a Parcel through CREATOR and the parcel constructor. writeToParcel and the parcel constructor
 * handle the seven fields in one fixed order, so both must change together.
 */
package com.torbelor.read.saxolib.publication.operation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PositionInfo implements Parcelable {

    private String uuid;
    private double fraction;
    private long lastModified;

    private String epubFile;
    private long epubIndex;

    private String audioFile;
    private long audioPosition;

    /**
     * Leaves both strings null and every number zero until they are set. PositionInfoBuilder
     * starts from this same state.
     */
    public PositionInfo() {

    }

    public PositionInfo(String uuid, double fraction, long lastModified, String epubFile, long epubIndex, String audioFile, long audioPosition) {
        this.uuid = uuid;
        this.fraction = fraction;
        this.lastModified = lastModified;
        this.epubFile = epubFile;
        this.epubIndex = epubIndex;
        this.audioFile = audioFile;
        this.audioPosition = audioPosition;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setEpubFile(String epubFile) {
        this.epubFile = epubFile;
    }

    public void setEpubIndex(long epubIndex) {
        this.epubIndex = epubIndex;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setAudioPosition(long audioPosition) {
        this.audioPosition = audioPosition;
    }

    public String getUuid() {
        return uuid;
    }

    public double getFraction() {
        return fraction;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getEpubFile() {
        return epubFile;
    }

    public long getEpubIndex() {
        return epubIndex;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public long getAudioPosition() {
        return audioPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeDouble(this.fraction);
        dest.writeLong(this.lastModified);
        dest.writeString(this.epubFile);
        dest.writeLong(this.epubIndex);
        dest.writeString(this.audioFile);
        dest.writeLong(this.audioPosition);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would shift every later field,
     * for example reading the fraction's bytes as lastModified.
     */
    protected PositionInfo(Parcel in) {
        this.uuid = in.readString();
        this.fraction = in.readDouble();
        this.lastModified = in.readLong();
        this.epubFile = in.readString();
        this.epubIndex = in.readLong();
        this.audioFile = in.readString();
        this.audioPosition = in.readLong();
    }

    public static final Parcelable.Creator<PositionInfo> CREATOR = new Parcelable.Creator<PositionInfo>() {
        @Override
        public PositionInfo createFromParcel(Parcel source) {
            return new PositionInfo(source);
        }

        @Override
        public PositionInfo[] newArray(int size) {
            return new PositionInfo[size];
        }
    };

    /**
     * Fluent builder that writes fields directly into one PositionInfo, which it creates when the
     * builder is constructed.
     */
    public static class PositionInfoBuilder {
        /**
         * This is the instance being filled, not a separate draft. build hands out this same
         * object.
         */
        private PositionInfo mBuilder;

        public PositionInfoBuilder() {
            mBuilder = new PositionInfo();
        }

        public PositionInfoBuilder setUuid(String uuid) {
            mBuilder.uuid = uuid;
            return this;
        }

        public PositionInfoBuilder setFraction(double fraction) {
            mBuilder.fraction = fraction;
            return this;
        }

        public PositionInfoBuilder setLastModified(long lastModified) {
            mBuilder.lastModified = lastModified;
            return this;
        }

        public PositionInfoBuilder setEpubFile(String epubFile) {
            mBuilder.epubFile = epubFile;
            return this;
        }

        public PositionInfoBuilder setEpubIndex(long epubIndex) {
            mBuilder.epubIndex = epubIndex;
            return this;
        }

        public PositionInfoBuilder setAudioFile(String audioFile) {
            mBuilder.audioFile = audioFile;
            return this;
        }

        public PositionInfoBuilder setAudioPosition(long audioPosition) {
            mBuilder.audioPosition = audioPosition;
            return this;
        }

        /**
         * Returns the same instance on every call. Setters called after build therefore change the
         * object that was already returned, and any field never set keeps its default of null or
         * zero.
         */
        public PositionInfo build() {
            return mBuilder;
        }
    }

}
