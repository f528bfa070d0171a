/*
 * Parcelable snapshot of one publication's download or install state: status, progress, messages
 * and an optional ServiceError. The no-arg constructor is private, so instances come from
 * DownloadInfoBuilder, the two buildDefaultInfo helpers, or the Parcel constructor. The Parcel
 * constructor and writeToParcel must handle the fields in exactly the same order. The status value
 * alone drives the isError, isFinished, isCanceling, isCanceled and isProgress checks.
 */
package com.torbelor.read.saxolib.publication.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelor.read.saxolib.publication.properties.PublicationType;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import java.io.Serializable;

/**
 * The publication download information.
 */
public class DownloadInfo implements Parcelable {

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
    private Type type;
    private Status status;
    private String uuid;
    private String title;
    private String message;
    private boolean openOnDownloaded;
    /**
     * Unless a builder sets them, max and progress describe a determinate 0 of 100.
     */
    private int max = 100;
    private int progress = 0;
    private boolean indeterminate = false;
    private ServiceError serviceError;
    private String publicationTitle;
    private boolean isLocal;
    private long fileSize;

    private DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        // type, status and serviceError go through writeValue/readValue, so each may be null; the
        // enums travel as Serializable values.
        type = (Type) in.readValue(Type.class.getClassLoader());
        status = (Status) in.readValue(Status.class.getClassLoader());
        uuid = in.readString();
        title = in.readString();
        message = in.readString();
        max = in.readInt();
        progress = in.readInt();
        // Booleans are stored as one byte, 1 for true and 0 for false.
        indeterminate = in.readByte() != 0;
        serviceError = (ServiceError) in.readValue(ServiceError.class.getClassLoader());
        publicationTitle = in.readString();
        isLocal = in.readByte() != 0;
        fileSize = in.readLong();
        // openOnDownloaded is read last because writeToParcel writes it last, even though it is
        // declared earlier.
        openOnDownloaded = in.readByte() != 0;
    }

    public Type getType() {
        return type;
    }

    public Status getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMessage() {
        return message;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public ServiceError getServiceError() {
        return serviceError;
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpenOnDownloaded() {
        return openOnDownloaded;
    }

    public String getPublicationTitle() {
        return publicationTitle;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    public boolean isFinished() {
        return status == Status.FINISHED;
    }

    public boolean isCanceling() {
        return status == Status.CANCELING;
    }

    public boolean isCanceled() {
        return status == Status.CANCELED;
    }

    /**
     * START, DOWNLOADING and INSTALLING count as in progress; CANCELING and the final states do
     * not.
     */
    public boolean isProgress() {
        return status == Status.START || status == Status.DOWNLOADING || status == Status.INSTALLING;
    }

    /**
     * Builds a base DownloadInfo object.
     *
     * @param status status to be set
     * @param uuid   publication id
     * @return download info object
     */
    public static DownloadInfo buildDefaultInfo(Status status, String uuid) {
        // Only status and uuid are set; every other field keeps its default, for example max 100
        // and progress 0.
        return new DownloadInfoBuilder().setStatus(status).setUuid(uuid).build();
    }

    /**
     * Builds a DownloadInfo object for a local publication.
     *
     * @param type   type to be set
     * @param status status to be set
     * @param title  publication title
     * @param uuid   publication id
     * @return download info object
     */
    public static DownloadInfo buildDefaultInfo(Type type, Status status, String title, String uuid) {
        // Marks the info as local, uses the title as both title and publicationTitle, and sets
        // fileSize to the constant written here rather than a measured size.
        return new DownloadInfo.DownloadInfoBuilder().setType(type).setStatus(status)
                .setTitle(title)
                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.EBOOK, title))
                .setPublicationTitle(title).setIsLocal(true).setFileSize(102456)
                .setUuid(uuid).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; adding a field means
        // adding it at the same position in both.
        dest.writeValue(type);
        dest.writeValue(status);
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeInt(max);
        dest.writeInt(progress);
        dest.writeByte((byte) (indeterminate ? 1 : 0));
        dest.writeValue(serviceError);
        dest.writeString(publicationTitle);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeLong(fileSize);
        dest.writeByte((byte) (openOnDownloaded ? 1 : 0));
    }

    public enum Type implements Serializable {
        EPUB, AUDIO, TECH
    }

    public enum Status implements Serializable {
        START, DOWNLOADING, INSTALLING, FINISHED, CANCELING, CANCELED, ERROR
    }

    public static class DownloadInfoBuilder {

        /**
         * Each builder wraps a single DownloadInfo and every setter writes into it directly.
         */
        private DownloadInfo mBuilder = new DownloadInfo();

        public DownloadInfoBuilder setType(Type type) {
            mBuilder.type = type;
            return this;
        }

        public DownloadInfoBuilder setStatus(Status status) {
            mBuilder.status = status;
            return this;
        }

        public DownloadInfoBuilder setUuid(String uuid) {
            mBuilder.uuid = uuid;
            return this;
        }

        public DownloadInfoBuilder setTitle(String title) {
            mBuilder.title = title;
            return this;
        }

        public DownloadInfoBuilder setMessage(String message) {
            mBuilder.message = message;
            return this;
        }

        public DownloadInfoBuilder setOpenOnDownloaded(boolean isOpenOnDownloaded) {
            mBuilder.openOnDownloaded = isOpenOnDownloaded;
            return this;
        }

        public DownloadInfoBuilder setMax(int max) {
            mBuilder.max = max;
            return this;
        }

        public DownloadInfoBuilder setProgress(int progress) {
            mBuilder.progress = progress;
            return this;
        }

        public DownloadInfoBuilder setIndeterminate(boolean indeterminate) {
            mBuilder.indeterminate = indeterminate;
            return this;
        }

        public DownloadInfoBuilder setPublicationTitle(String publicationTitle) {
            mBuilder.publicationTitle = publicationTitle;
            return this;
        }

        public DownloadInfoBuilder setIsLocal(boolean isLocal) {
            mBuilder.isLocal = isLocal;
            return this;
        }

        public DownloadInfoBuilder setFileSize(long fileSize) {
            mBuilder.fileSize = fileSize;
            return this;
        }

        public DownloadInfoBuilder setServiceError(ServiceError serviceError) {
            mBuilder.serviceError = serviceError;
            return this;
        }

        public DownloadInfo build() {
            // Returns the same instance each time, so setter calls after build still change an
            // already returned DownloadInfo.
            return mBuilder;
        }

    }
}
