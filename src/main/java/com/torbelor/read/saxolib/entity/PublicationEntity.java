/*
 * Stores a publication as an ORMLite row whose columns come from CommonPublicationModel, and
 * converts it into a Publication. One constructor fills six fields directly. asPublication copies
 * the fields one by one into a builder created for the Publication class and returns what it
 * builds.
 */
package com.torbelor.read.saxolib.entity;

import com.j256.ormlite.table.DatabaseTable;
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.properties.PublicationType;

@DatabaseTable(tableName = "PublicationEntity")
public class PublicationEntity extends CommonPublicationModel {

    /**
     * ORMLite needs a no-argument constructor to create the objects it reads from the table.
     */
    public PublicationEntity() {
    }

    /**
     * Sets six fields and leaves every other field as the base class leaves it; the type argument
     * is stored in metadataType.
     */
    public PublicationEntity(String uuid, Boolean existOffline, String imageUrl, String title,
            Double fraction, PublicationType type) {
        this.uuid = uuid;
        this.existOffline = existOffline;
        this.imageUrl = imageUrl;
        this.title = title;
        this.fraction = fraction;
        this.metadataType = type;
    }

    /**
     * Only fields passed to the builder here reach the returned Publication, so a field added to
     * the base model has to be copied here as well to carry over; any field not set takes whatever
     * the builder gives it.
     */
    public Publication asPublication() {
        CommonPublicationModel.Builder builder = new Builder<>(Publication.class);
        builder.setId(this.id);
        builder.setUuid(this.uuid);
        builder.setProductIdUpdated(this.productIdUpdated);
        builder.setProductIdentifier(this.productIdentifier);
        builder.setUserUUID(this.userUUID);
        builder.setExistOffline(this.existOffline);
        builder.setAuthor(this.author);
        builder.setDescription(this.description);
        builder.setDRM(this.drmProtected);
        builder.setFileSize(this.fileSize);
        builder.setImageUrl(this.imageUrl);
        builder.setIsbn(this.isbn);
        builder.setLanguageCode(this.languageCode);
        builder.setTitle(this.title);
        builder.setType(this.metadataType);
        builder.setPrimaryContributor(this.primaryContributor);
        builder.setReleaseDate(this.releaseDate);
        builder.setReadable(this.readable);
        builder.setConvertedToHls(this.convertedToHls);
        builder.setAddedDate(this.addedDate);
        builder.setInactiveTimeStamp(this.inactiveTimestamp);
        builder.setActiveBook(this.activeBook);
        builder.setOwnershipType(this.ownershipType);
        builder.setProductAccessType(this.productAccessType);
        builder.setExpirationDate(this.expirationDate);
        builder.setHasAccess(this.hasAccess);
        builder.setPositionType(this.positionType);
        builder.setLastModified(this.lastModified);
        builder.setFraction(this.fraction);
        builder.setAudioFile(this.audioFile);
        builder.setAudioPosition(this.audioPosition);
        builder.setEpubFile(this.epubFile);
        builder.setEpubIndex(this.epubIndex);
        builder.setIsLocal(this.isLocal);
        builder.setReadBy(this.readBy);
        // build is typed to the base model, so this cast depends on the builder having been
        // created with Publication.class.
        return (Publication) builder.build();
    }
}
