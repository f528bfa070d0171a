/*
 * Runtime publication that adds download state to the shared persisted fields and passes itself
 * between Android components as a Parcelable. Download status arrives through updateDownloadInfo,
 * which also marks the publication offline once a download finishes. The is* helpers derive
 * ownership, media kind, download state and access from the fields. asEntity copies the shared
 * fields into a new PublicationEntity through the reflective Builder. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.torbelor.read.saxolib.publication.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.publication.properties.OwnershipType;
import com.torbelor.read.saxolib.publication.properties.PositionType;
import com.torbelor.read.saxolib.publication.properties.ProductAccessType;
import com.torbelor.read.saxolib.publication.properties.PublicationType;

/**
 * This class extends {@link CommonPublicationModel}.
 *
 * If we would like to store the instance, we should transform it to
 * {@link PublicationEntity}
 *
 * Contains instance of {@link DownloadInfo} which holds info about
 * the download of the publication.
 */
public class Publication extends CommonPublicationModel implements Parcelable {

    /**
     * Has no DatabaseField annotation and no Builder setter; only updateDownloadInfo and the
     * parcel constructor set it.
     */
    private DownloadInfo downloadInfo;

    /**
     * Builder.generate can still reach this private constructor reflectively.
     */
    @SuppressWarnings("unused")
    private Publication() {
        super();
    }

    /**
     * Because the copy goes through newBuilder(Class), productId, importUri and downloadInfo do
     * not reach the entity.
     */
    public PublicationEntity asEntity() {
        return newBuilder(PublicationEntity.class).build();
    }

    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        // Ignores a non-canceled progress update while the current info is canceling, so a late
        // progress event cannot replace the canceling state. A canceled update, or null, still
        // goes through.
        if (this.downloadInfo != null && this.downloadInfo.isCanceling() && downloadInfo != null && !downloadInfo.isCanceled() && downloadInfo.isProgress()) {
            return;
        }
        this.downloadInfo = downloadInfo;

        // This method only ever sets existOffline to true. A later null or in-progress update
        // leaves the publication counted as downloaded.
        if (downloadInfo != null && downloadInfo.isFinished()) {
            existOffline = true;
        }

    }

    public boolean isVoucher() {
        return ownershipType == OwnershipType.VOUCHER;
    }

    public boolean isSubscription() {
        return ownershipType == OwnershipType.SUBSCRIPTION;
    }

    public boolean isLocalOwned() {
        return ownershipType == OwnershipType.LOCAL;
    }

    public boolean isPurchased() {
        return ownershipType == OwnershipType.PURCHASED;
    }

    public boolean isAudioBook() {
        return metadataType == PublicationType.AUDIO;
    }

    public boolean isEpub() {
        return metadataType == PublicationType.READ;
    }

    /**
     * Flag indicating that publication exists offline or its download
     * has finished.
     *
     * @return 'publication downloaded' flag
     */
    public boolean isPublicationDownloaded() {
        return existOffline || (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.Status.FINISHED);
    }

    /**
     * Flag indicating that publication is currently in progress (starting,
     * downloading, installing or canceling).
     *
     * @return 'publication download in progress' flag
     */
    public boolean isPublicationInProgress() {
        // existOffline takes precedence, so a downloaded publication never reports progress.
        // FINISHED, and any status not listed here, also count as not in progress.
        return !existOffline && downloadInfo != null &&
                (downloadInfo.getStatus() == DownloadInfo.Status.START ||
                        downloadInfo.getStatus() == DownloadInfo.Status.DOWNLOADING ||
                        downloadInfo.getStatus() == DownloadInfo.Status.INSTALLING ||
                        downloadInfo.getStatus() == DownloadInfo.Status.CANCELING);
    }

    /**
     * Checks that the expiration date has not passed yet and access is granted.
     *
     * @return - whether access is available
     */
    public boolean isAccessAvailable() {
        // Example: an expirationDate of 5_000_000_000 µs becomes 5_000_000 ms. An expirationDate
        // of 0 gives 0 ms, which the clock already exceeds, so access is false whatever hasAccess
        // holds.
        return System.currentTimeMillis() <= microToMs(expirationDate) && hasAccess;
    }

    public boolean isLiveStreamContent() {
        return !isPublicationDownloaded() && isConvertedToHls();
    }

    /**
     * Expiration dates are kept in microseconds
     *
     * @param microSeconds - us
     * @return miliseconds - ms
     */
    private long microToMs(final long microSeconds) {
        // Integer division truncates; for example, 1_999 µs becomes 1 ms.
        return microSeconds / 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id may be null, so a byte (0 absent, 1 present) precedes the int. Booleans are likewise
        // written as single bytes.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeByte((byte) (existOffline ? 1 : 0));
        dest.writeString(this.uuid);
        dest.writeString(this.userUUID);
        dest.writeString(this.author);
        dest.writeString(this.description);
        dest.writeByte((byte) (drmProtected ? 1 : 0));
        dest.writeLong(fileSize);
        dest.writeString(this.imageUrl);
        dest.writeString(this.isbn);
        dest.writeString(this.languageCode);
        dest.writeString(this.title);
        dest.writeString(this.primaryContributor);
        dest.writeString(this.releaseDate);
        dest.writeByte((byte) (readable ? 1 : 0));
        dest.writeByte((byte) (convertedToHls ? 1 : 0));
        dest.writeLong(this.addedDate);
        dest.writeLong(this.inactiveTimestamp);
        dest.writeByte((byte) (activeBook ? 1 : 0));
        dest.writeLong(this.expirationDate);
        // Enums go through writeValue, which also accepts null, and are read back with readValue.
        dest.writeValue(this.ownershipType);
        dest.writeValue(this.productAccessType);
        dest.writeValue(this.metadataType);
        dest.writeValue(this.positionType);
        dest.writeDouble(this.fraction);
        dest.writeLong(this.lastModified);
        dest.writeString(this.epubFile);
        dest.writeLong(this.epubIndex);
        dest.writeString(this.audioFile);
        dest.writeLong(this.audioPosition);
        // productId is never written, so a Publication rebuilt from a parcel has a null productId.
        dest.writeString(this.importUri);
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeInt(this.productIdUpdated);
        dest.writeString(this.productIdentifier);
        dest.writeString(this.readBy);
        dest.writeByte((byte) (this.hasAccess ? 1 : 0));
        dest.writeValue(this.downloadInfo);
    }

    /**
     * Reads exactly in writeToParcel's order. A new field must be added at the same position in
     * both methods, or every later read gets the wrong bytes.
     */
    private Publication(Parcel in) {
        this.id = in.readByte() == 0 ? null : in.readInt();
        this.existOffline = in.readByte() != 0;
        this.uuid = in.readString();
        this.userUUID = in.readString();
        this.author = in.readString();
        this.description = in.readString();
        this.drmProtected = in.readByte() != 0;
        this.fileSize = in.readLong();
        this.imageUrl = in.readString();
        this.isbn = in.readString();
        this.languageCode = in.readString();
        this.title = in.readString();
        this.primaryContributor = in.readString();
        this.releaseDate = in.readString();
        this.readable = in.readByte() != 0;
        this.convertedToHls = in.readByte() != 0;
        this.addedDate = in.readLong();
        this.inactiveTimestamp = in.readLong();
        this.activeBook = in.readByte() != 0;
        this.expirationDate = in.readLong();
        this.ownershipType = (OwnershipType) in.readValue(OwnershipType.class.getClassLoader());
        this.productAccessType = (ProductAccessType) in.readValue(ProductAccessType.class.getClassLoader());
        this.metadataType = (PublicationType) in.readValue(PublicationType.class.getClassLoader());
        this.positionType = (PositionType) in.readValue(PositionType.class.getClassLoader());
        this.fraction = in.readDouble();
        this.lastModified = in.readLong();
        this.epubFile = in.readString();
        this.epubIndex = in.readLong();
        this.audioFile = in.readString();
        this.audioPosition = in.readLong();
        this.importUri = in.readString();
        this.isLocal = in.readByte() != 0;
        this.productIdUpdated = in.readInt();
        this.productIdentifier = in.readString();
        this.readBy = in.readString();
        this.hasAccess = in.readByte() != 0;
        this.downloadInfo = (DownloadInfo) in.readValue(DownloadInfo.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a Publication from a Parcel and to allocate typed arrays;
     * newArray returns an array of null elements.
     */
    public static final Parcelable.Creator<Publication> CREATOR = new Parcelable.Creator<Publication>() {
        @Override
        public Publication createFromParcel(Parcel source) {
            return new Publication(source);
        }

        @Override
        public Publication[] newArray(int size) {
            return new Publication[size];
        }
    };
}
