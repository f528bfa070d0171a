/*
 * Holds a reading or listening position that Gson serializes to JSON, writing each field under the
 * key in its SerializedName annotation. The constructor fills every field at once, and the setters
 * let single values change before serialization. The class keeps both an audio location (file and
 * position) and an EPUB location (file and index), plus a type string. Nothing here checks which
 * of the two locations fits a given type, so callers decide which values are meaningful.
 */
package com.torbelor.read.core.net.model.requestmodel;

import com.google.gson.annotations.SerializedName;

public class PositionRequest {
    @SerializedName("LastModified")
    private long lastModified;
    @SerializedName("Fraction")
    private double fraction;
    /**
     * The field isOffline is written under the JSON key offline, and its accessors are isOffline
     * and setOffline.
     */
    @SerializedName("offline")
    private boolean isOffline;
    /**
     * Written under the key currentDeviceTime; the class stores the caller's value unchanged and
     * does no time conversion.
     */
    @SerializedName("currentDeviceTime")
    private long currentTimeInUTC;
    @SerializedName("Type")
    private String type;
    @SerializedName("AudioFile")
    private String audioFile;
    @SerializedName("AudioPosition")
    private long audioPosition;
    @SerializedName("EpubFile")
    private String epubFile;
    @SerializedName("EpubIndex")
    private long epubIndex;

    /**
     * Argument order matters because several parameters share a type. lastModified,
     * currentTimeInUTC, audioPosition and epubIndex are all long, and type, audioFile and epubFile
     * are all String, so a swap still compiles.
     */
    public PositionRequest(
            long lastModified,
            double fraction,
            boolean isOffline,
            long currentTimeInUTC,
            String type,
            String audioFile,
            long audioPosition,
            String epubFile,
            long epubIndex
    ) {
        this.lastModified = lastModified;
        this.fraction = fraction;
        this.isOffline = isOffline;
        this.currentTimeInUTC = currentTimeInUTC;
        this.type = type;
        this.audioFile = audioFile;
        this.audioPosition = audioPosition;
        this.epubFile = epubFile;
        this.epubIndex = epubIndex;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public double getFraction() {
        return fraction;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public long getCurrentTimeInUTC() {
        return currentTimeInUTC;
    }

    public void setCurrentTimeInUTC(long currentTimeInUTC) {
        this.currentTimeInUTC = currentTimeInUTC;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public long getAudioPosition() {
        return audioPosition;
    }

    public void setAudioPosition(long audioPosition) {
        this.audioPosition = audioPosition;
    }

    public String getEpubFile() {
        return epubFile;
    }

    public void setEpubFile(String epubFile) {
        this.epubFile = epubFile;
    }

    public long getEpubIndex() {
        return epubIndex;
    }

    public void setEpubIndex(long epubIndex) {
        this.epubIndex = epubIndex;
    }
}
