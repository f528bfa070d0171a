/*
 * Defines the shared, ORMLite-persisted fields of a publication and a Builder that fills any
 * subclass field by field. A Builder either wraps an existing instance or creates a new one
 * through the subclass's no-argument constructor. Its setters write straight into that instance's
 * protected fields. The instance method newBuilder(Class) copies this object's values into a fresh
 * instance of another subclass; Publication.asEntity converts itself this way. Equality and
 * hashing use only a fixed subset of fields, so two records that differ in progress, file paths or
 * title still compare equal.
 */
package com.torbelor.read.saxolib.publication.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.torbelor.read.saxolib.publication.properties.OwnershipType;
import com.torbelor.read.saxolib.publication.properties.PositionType;
import com.torbelor.read.saxolib.publication.properties.ProductAccessType;
import com.torbelor.read.saxolib.publication.properties.PublicationType;

import java.lang.reflect.Constructor;

/**
 * This class holds all data related to {@link Publication}. It is abstract class that
 * cannot be initialized.
 */
@SuppressWarnings("unchecked, WeakerAccess")
public abstract class CommonPublicationModel {

    /**
     * Column names for building queries. EXIST_OFFLINE_FIELD, UUID_FIELD, USER_UUID_FIELD and
     * LOCAL_FIELD must match the explicit columnName attributes below. The others match fields
     * that rely on ORMLite's default of using the field name as the column name, so renaming such
     * a field also changes its column.
     */
    public static final String EXIST_OFFLINE_FIELD = "existOffline";
    public static final String UUID_FIELD = "_uuid";
    public static final String USER_UUID_FIELD = "user_uuid";
    public static final String LAST_MODIFIED_FIELD = "lastModified";
    public static final String METADATA_TYPE_FIELD = "metadataType";
    public static final String LANGUAGE_CODE = "languageCode";
    public static final String TITLE = "title";
    public static final String LOCAL_FIELD = "isLocal";

    /**
     * ORMLite assigns this on insert. It is an Integer so an unsaved instance can hold null, which
     * Publication's parcel code handles with a presence byte.
     */
    @DatabaseField(generatedId = true)
    protected Integer id;

    @DatabaseField(dataType = DataType.STRING)
    protected String productId;

    @DatabaseField(dataType = DataType.BOOLEAN, columnName = "existOffline")
    protected boolean existOffline;

    @DatabaseField(columnName = "_uuid", dataType = DataType.STRING)
    protected String uuid;

    @DatabaseField(columnName = "user_uuid", dataType = DataType.STRING)
    protected String userUUID;

    @DatabaseField(dataType = DataType.STRING)
    protected String description;

    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean drmProtected;

    @DatabaseField(dataType = DataType.LONG)
    protected long fileSize;

    @DatabaseField(dataType = DataType.STRING)
    protected String imageUrl;

    @DatabaseField(dataType = DataType.STRING)
    protected String isbn;

    @DatabaseField(dataType = DataType.STRING)
    protected String languageCode;

    @DatabaseField(dataType = DataType.STRING)
    protected String title;

    @DatabaseField(dataType = DataType.STRING)
    protected String author;

    @DatabaseField(dataType = DataType.STRING)
    protected String primaryContributor;

    @DatabaseField(dataType = DataType.STRING)
    protected String releaseDate;

    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean readable;

    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean convertedToHls;

    @DatabaseField(dataType = DataType.LONG)
    protected long addedDate;

    @DatabaseField(dataType = DataType.LONG)
    protected long inactiveTimestamp;

    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean activeBook;

    @DatabaseField(dataType = DataType.STRING)
    protected String readBy;

    @DatabaseField(dataType = DataType.INTEGER)
    protected int productIdUpdated;

    /**
     * Kept in microseconds: Publication.isAccessAvailable divides it by 1000 before comparing with
     * the millisecond clock. A value stored in milliseconds would therefore read as long past.
     */
    @DatabaseField(dataType = DataType.LONG)
    protected long expirationDate;

    /**
     * ENUM_STRING persists the constant's name, so renaming a constant of any of these four enum
     * types leaves existing rows holding a name that no longer matches.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    protected OwnershipType ownershipType;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    protected ProductAccessType productAccessType;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    protected PublicationType metadataType;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    protected PositionType positionType; // last position type for ePub

    @DatabaseField(dataType = DataType.DOUBLE)
    protected double fraction; // 0 - 1 0-0% 1-100%

    @DatabaseField(dataType = DataType.LONG)
    protected long lastModified;

    @DatabaseField(dataType = DataType.STRING)
    protected String epubFile;

    @DatabaseField(dataType = DataType.LONG)
    protected long epubIndex;

    @DatabaseField(dataType = DataType.STRING)
    protected String audioFile;

    @DatabaseField(dataType = DataType.LONG)
    protected long audioPosition;

    // URI of a manually imported epub
    @DatabaseField(dataType = DataType.STRING)
    protected String importUri;

    @DatabaseField(dataType = DataType.BOOLEAN, columnName = "isLocal")
    protected boolean isLocal;

    @DatabaseField(dataType = DataType.STRING)
    protected String productIdentifier;

    @DatabaseField(dataType = DataType.BOOLEAN)
    protected boolean hasAccess;

    /**
     * Wraps the given instance itself, so each setter on the returned Builder mutates that same
     * object and build() hands it back.
     */
    public static <T extends CommonPublicationModel> Builder<T> newBuilder(T clazz) {
        return new Builder<>(clazz);
    }

    /**
     * Creates new builder of new class {@link T} filled with current analogous data
     * to current object of different class.
     *
     * @param clazz - class {@link T} to create {@link Builder} for
     * @param <T>   - relevant {@link CommonPublicationModel} class
     * @return new {@link Builder} of {@link T} filled with current data
     */
    <T extends CommonPublicationModel> Builder<T> newBuilder(Class<T> clazz) {
        // If reflective creation fails, the Builder holds null and the first setter below throws
        // NullPointerException.
        final Builder<T> builder = new Builder<T>(clazz);
        // Copies every persisted field except productId and importUri, which keep their defaults
        // (null) in the new instance; setType fills metadataType.
        builder.setId(getId())
                .setUuid(getUuid())
                .setUserUUID(getUserUUID())
                .setExistOffline(existOffline())
                .setDescription(getDescription())
                .setDRM(isDrmProtected())
                .setFileSize(getFileSize())
                .setImageUrl(getImageUrl())
                .setIsbn(getIsbn())
                .setLanguageCode(getLanguageCode())
                .setTitle(getTitle())
                .setAuthor(getAuthor())
                .setType(getMetadataType())
                .setPrimaryContributor(getPrimaryContributor())
                .setReleaseDate(getReleaseDate())
                .setReadable(isReadable())
                .setConvertedToHls(isConvertedToHls())
                .setAddedDate(getAddedDate())
                .setInactiveTimeStamp(getInactiveTimestamp())
                .setActiveBook(isActiveBook())
                .setOwnershipType(getOwnershipType())
                .setProductAccessType(getProductAccessType())
                .setExpirationDate(getExpirationDate())
                .setPositionType(getPositionType())
                .setLastModified(getLastModified())
                .setFraction(getFraction())
                .setAudioFile(getAudioFile())
                .setAudioPosition(getAudioPosition())
                .setEpubFile(getEpubFile())
                .setEpubIndex(getEpubIndex())
                .setIsLocal(isLocalEpub())
                .setProductIdUpdated(getProductIdUpdated())
                .setProductIdentifier(getProductIdentifier())
                .setReadBy(getReadBy())
                .setHasAccess(isHasAccess());
        // Returns the typed local rather than the chain's result: each setter returns a raw
        // Builder, so calling build() at the end of the chain would only give the erased
        // CommonPublicationModel type.
        return builder;
    }

    /**
     * @return - database record id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return - publication uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @return - flag indicating whether publication exists offline
     */
    public boolean existOffline() {
        return existOffline;
    }

    /**
     * @return - publication description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return - drm protected flag
     */
    public boolean isDrmProtected() {
        return drmProtected;
    }

    /**
     * @return size of whole downloaded publication
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * @return publication cover URL
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @return ISBN of publication, can be null
     */
    public String getIsbn() {
        return isbn;
    }

    /**
     * @return code of publication language
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * @return - publication title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return - author of publication
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Only a few fields have public setters; the rest are protected and change only through
     * Builder, subclasses or code in this package.
     */
    public void setExistOffline(boolean existOffline) {
        this.existOffline = existOffline;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFraction(double fraction) {
        this.fraction = fraction;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * @return type of publication (.audio or .read)
     */
    public PublicationType getMetadataType() {
        return metadataType;
    }

    /**
     * @return primary contributor
     */
    public String getPrimaryContributor() {
        return primaryContributor;
    }

    /**
     * @return release date for publication
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * @return - flag indicating whether publication is readable
     */
    public boolean isReadable() {
        return readable;
    }

    /**
     * @return - flag indicating whether content is converted to HLS
     */
    public boolean isConvertedToHls() {
        return convertedToHls;
    }

    public void setConvertedToHls(boolean convertedToHls) {
        this.convertedToHls = convertedToHls;
    }

    /**
     * @return added timestamp
     */
    public long getAddedDate() {
        return addedDate;
    }

    public long getInactiveTimestamp() {
        return inactiveTimestamp;
    }

    public boolean isActiveBook() {
        return activeBook;
    }

    public OwnershipType getOwnershipType() {
        return ownershipType;
    }

    public ProductAccessType getProductAccessType() {
        return productAccessType;
    }


    /**
     * @return expiration date for publication
     */
    public long getExpirationDate() {
        return expirationDate;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public String getEpubFile() {
        return epubFile;
    }

    public String getAudioFile() {
        return this.audioFile;
    }

    /**
     * @return percent position of current audio book or ePub book. 0 - 1 0-0% 1-100%
     */
    public double getFraction() {
        return this.fraction;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public int getProductIdUpdated() {
        return productIdUpdated;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public long getEpubIndex() {
        return epubIndex;
    }

    public long getAudioPosition() {
        return audioPosition;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public boolean isLocalEpub() {
        return isLocal;
    }

    public String getProductId() {
        return productId;
    }

    public String getReadBy() {
        return readBy;
    }

    public boolean isHasAccess() {
        return hasAccess;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so a Publication never equals a PublicationEntity built
        // from it, even with identical data.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Only ten fields take part: drmProtected, readable, convertedToHls, expirationDate, uuid,
        // userUUID, isbn and the three enums. hashCode uses the same ten, so equal objects hash
        // alike.
        final CommonPublicationModel that = (CommonPublicationModel) o;

        if (drmProtected != that.drmProtected) {
            return false;
        }
        if (readable != that.readable) {
            return false;
        }
        if (convertedToHls != that.convertedToHls) {
            return false;
        }
        if (expirationDate != that.expirationDate) {
            return false;
        }
        // Null-safe comparison: two null values count as equal, while null against non-null does
        // not; userUUID and isbn follow the same pattern.
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) {
            return false;
        }
        if (userUUID != null ? !userUUID.equals(that.userUUID) : that.userUUID != null) {
            return false;
        }
        if (isbn != null ? !isbn.equals(that.isbn) : that.isbn != null) {
            return false;
        }
        if (ownershipType != that.ownershipType) {
            return false;
        }
        if (productAccessType != that.productAccessType) {
            return false;
        }
        return metadataType == that.metadataType;

    }

    @Override
    public int hashCode() {
        // Combines the same ten fields that equals compares, multiplying by 31 at each step; a
        // null counts as 0 and a boolean as 1 or 0. With every field null or false and
        // expirationDate 0, the result is 0.
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (userUUID != null ? userUUID.hashCode() : 0);
        result = 31 * result + (drmProtected ? 1 : 0);
        result = 31 * result + (isbn != null ? isbn.hashCode() : 0);
        result = 31 * result + (readable ? 1 : 0);
        result = 31 * result + (convertedToHls ? 1 : 0);
        // Folds the 64-bit value into 32 bits by XORing its high half into its low half; for
        // example, 1L << 32 contributes 1.
        result = 31 * result + (int) (expirationDate ^ (expirationDate >>> 32));
        result = 31 * result + (ownershipType != null ? ownershipType.hashCode() : 0);
        result = 31 * result + (productAccessType != null ? productAccessType.hashCode() : 0);
        result = 31 * result + (metadataType != null ? metadataType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints most fields but omits id, productId, productIdUpdated, productIdentifier, readBy
        // and hasAccess. The prefix is the same for every subclass.
        return "PublicationModel {" +
                "existOffline=" + existOffline +
                ", uuid='" + uuid + '\'' +
                ", userUUID='" + userUUID + '\'' +
                ", description='" + description + '\'' +
                ", drmProtected=" + drmProtected +
                ", fileSize=" + fileSize +
                ", imageUrl='" + imageUrl + '\'' +
                ", isbn='" + isbn + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", primaryContributor='" + primaryContributor + '\'' +
                ", splashText='" + releaseDate + '\'' +
                ", readable=" + readable +
                ", convertedToHls=" + convertedToHls +
                ", addedDate=" + addedDate +
                ", inactiveTimestamp=" + inactiveTimestamp +
                ", activeBook=" + activeBook +
                ", expirationDate=" + expirationDate +
                ", ownershipType=" + ownershipType +
                ", productAccessType=" + productAccessType +
                ", metadataType=" + metadataType +
                ", positionType=" + positionType +
                ", fraction=" + fraction +
                ", lastModified=" + lastModified +
                ", epubFile='" + epubFile + '\'' +
                ", epubIndex=" + epubIndex +
                ", audioFile='" + audioFile + '\'' +
                ", audioPosition=" + audioPosition +
                ", importUri='" + importUri + '\'' +
                ", isLocal=" + isLocal +
                '}';
    }

    /**
     * Fills a {@link CommonPublicationModel} instance field by field.
     */
    public static class Builder<T extends CommonPublicationModel> {

        /**
         * The instance being filled. It is null when reflective creation failed, and every setter
         * then throws NullPointerException.
         */
        private T mBuilder;

        /**
         * Takes a raw Class, so nothing checks at compile time that it matches T; the result of
         * generate is an unchecked cast to T.
         */
        public Builder(Class clazz) {
            this.mBuilder = generate(clazz);
        }

        public Builder(T clazz) {
            this.mBuilder = clazz;
        }

        /**
         * Looks up the declared no-argument constructor, which may be private (Publication's is),
         * makes it accessible and instantiates it. Any exception is swallowed and null is
         * returned. Causes include a missing constructor, an abstract class such as
         * CommonPublicationModel itself, or a constructor that throws.
         */
        private <C extends Class> T generate(C clazz) {
            Constructor<T> constructor = null;
            try {

                //noinspection unchecked
                constructor = (Constructor<T>) clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();

            } catch (Exception e) {
                return null;
            } finally {
                // Runs whether or not instantiation succeeded, resetting the accessible flag. It
                // is skipped when the constructor lookup itself threw.
                if (constructor != null) {
                    constructor.setAccessible(false);
                }
            }
        }

        public Builder setId(Integer id) {
            mBuilder.id = id;
            return this;
        }

        public Builder setUuid(String uuid) {
            mBuilder.uuid = uuid;
            return this;
        }

        public Builder setMetadataType(PublicationType metadataType) {
            mBuilder.metadataType = metadataType;
            return this;
        }

        public Builder setExistOffline(boolean existOffline) {
            mBuilder.existOffline = existOffline;
            return this;
        }

        /**
         * Unboxes the Integer, so passing null throws NullPointerException. setDRM and
         * setActiveBook behave the same way with a null Boolean.
         */
        public Builder setProductIdUpdated(Integer productIdUpdated) {
            mBuilder.productIdUpdated = productIdUpdated;
            return this;
        }

        public Builder setProductIdentifier(String productIdentifier) {
            mBuilder.productIdentifier = productIdentifier;
            return this;
        }

        public Builder setDescription(String description) {
            mBuilder.description = description;
            return this;
        }

        public Builder setReleaseDate(String releaseDate) {
            mBuilder.releaseDate = releaseDate;
            return this;
        }

        public Builder setTitle(String title) {
            mBuilder.title = title;
            return this;
        }

        public Builder setAuthor(String author) {
            mBuilder.author = author;
            return this;
        }

        public Builder setReadable(boolean readable) {
            mBuilder.readable = readable;
            return this;
        }

        public Builder setConvertedToHls(boolean convertedToHls) {
            mBuilder.convertedToHls = convertedToHls;
            return this;
        }

        public Builder setPrimaryContributor(String primaryContributor) {
            mBuilder.primaryContributor = primaryContributor;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mBuilder.imageUrl = imageUrl;
            return this;
        }

        public Builder setIsbn(String isbn) {
            mBuilder.isbn = isbn;
            return this;
        }

        public Builder setDRM(Boolean drm) {
            mBuilder.drmProtected = drm;
            return this;
        }

        /**
         * Writes the same field as setMetadataType; newBuilder(Class) uses this one.
         */
        public Builder setType(PublicationType metadataType) {
            mBuilder.metadataType = metadataType;
            return this;
        }

        public Builder setLanguageCode(String languageCode) {
            mBuilder.languageCode = languageCode;
            return this;
        }

        public Builder setUserUUID(String userUUID) {
            mBuilder.userUUID = userUUID;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            mBuilder.fileSize = fileSize;
            return this;
        }

        public Builder setAddedDate(long addedDate) {
            mBuilder.addedDate = addedDate;
            return this;
        }

        public Builder setInactiveTimeStamp(long inactiveTimeStamp) {
            mBuilder.inactiveTimestamp = inactiveTimeStamp;
            return this;
        }

        public Builder setActiveBook(Boolean activeBook) {
            mBuilder.activeBook = activeBook;
            return this;
        }

        public Builder setOwnershipType(OwnershipType ownershipType) {
            mBuilder.ownershipType = ownershipType;
            return this;
        }

        public Builder setProductAccessType(ProductAccessType productAccessType) {
            mBuilder.productAccessType = productAccessType;
            return this;
        }

        public Builder setExpirationDate(long expirationDate) {
            mBuilder.expirationDate = expirationDate;
            return this;
        }

        public Builder setPositionType(PositionType positionType) {
            mBuilder.positionType = positionType;
            return this;
        }

        public Builder setFraction(double fraction) {
            mBuilder.fraction = fraction;
            return this;
        }

        public Builder setLastModified(long lastModified) {
            mBuilder.lastModified = lastModified;
            return this;
        }

        public Builder setAudioFile(String audioFile) {
            mBuilder.audioFile = audioFile;
            return this;
        }

        public Builder setEpubFile(String epubFile) {
            mBuilder.epubFile = epubFile;
            return this;
        }

        public Builder setAudioPosition(long audioPosition) {
            mBuilder.audioPosition = audioPosition;
            return this;
        }

        public Builder setEpubIndex(long epubIndex) {
            mBuilder.epubIndex = epubIndex;
            return this;
        }

        public Builder setIsLocal(boolean isLocal) {
            mBuilder.isLocal = isLocal;
            return this;
        }

        public Builder setReadBy(String readBy) {
            mBuilder.readBy = readBy;
            return this;
        }

        public Builder setHasAccess(boolean hasAccess) {
            mBuilder.hasAccess = hasAccess;
            return this;
        }

        /**
         * Returns the filled {@link CommonPublicationModel} instance
         *
         * @return initialized {@link CommonPublicationModel}
         */
        public T build() {
            // Returns the same instance on every call without copying, so later setter calls on
            // this Builder still change an object already handed out.
            return mBuilder;
        }
    }

}
