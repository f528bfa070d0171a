/*
 * Parses an imported publication in the background and reports the outcome as a
 * PublicationImportResponse on the default EventBus. onRun starts a BookAsyncParser with this job
 * as its listener. onBookParsed then detaches the parser and, on success, rebuilds the publication
 * from the parsed metadata. It posts the publication under PARSE only if the current user's stored
 * rows do not already hold its UUID, and otherwise posts PARSE with a null publication. The job ID
 * is the publication's UUID.
 */
package com.torbelor.read.saxolib.service.prelollipop.job;

import com.torbelor.read.core.error.SaxoError;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.parser.BookAsyncParser;
import com.torbelor.read.saxolib.parser.ParseHelper;
import com.torbelor.read.saxolib.parser.model.BookParsed;
import com.torbelor.read.saxolib.parser.model.Metadata;
import com.torbelor.read.saxolib.publication.model.CommonPublicationModel;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.operation.busresponse.PublicationImportResponse;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParseImportedPublicationJob extends CommonJob implements BookAsyncParser.OnEpubParser {

    private Publication publication;
    private BookAsyncParser bookAsyncParser;

    public ParseImportedPublicationJob(Publication publication){
        super(publication.getUuid());
        this.publication = publication;
    }

    @Override
    public void onRun() throws Throwable {
        // onRun only starts the parser and returns; the result arrives later through onBookParsed.
        bookAsyncParser = new BookAsyncParser(publication);
        bookAsyncParser.setListener(this);
        bookAsyncParser.execute();
    }

    @Override
    public void onBookParsed(BookParsed bookParsed, ParseHelper parseHelper, Publication pub, SaxoError error) {
        // Detached first, so a later call from the same parser finds no listener.
        unregisterParser();
        // Only a null parse result is treated as failure; the error argument is not consulted.
        if (bookParsed == null) {
            PublicationImportResponse importResponse =
                    new PublicationImportResponse(null, PublicationImportResponse.ImportType.ERROR);
            EventBus.getDefault().post(importResponse);
            return;
        }
        // The product identifier comes from the publication handed back by the parser, not from
        // the EPUB metadata.
        updatePublicationInfo(parseHelper, pub.getProductIdentifier());
        PublicationImportResponse importResponse =
                isNewBook() ? new PublicationImportResponse(publication, PublicationImportResponse.ImportType.PARSE) : new PublicationImportResponse(null, PublicationImportResponse.ImportType.PARSE);
        EventBus.getDefault().post(importResponse);
    }

    /**
     * Clears the listener before cancelling, so the cancelled task no longer reports to this job.
     */
    private void unregisterParser() {
        if (bookAsyncParser == null) return;
        bookAsyncParser.setListener(null);
        bookAsyncParser.cancel(true);
    }

    private void updatePublicationInfo(ParseHelper parseHelper, String productIdentifier) {
        Metadata metadata = parseHelper.getMetadata();
        // With no metadata the publication stays unchanged, but the PARSE response is still
        // posted.
        if (metadata == null) return;
        String title = metadata.title;
        String lang = metadata.language;
        String identifier = metadata.identifier;
        // Uses author and falls back to creator. Null title, author or language become empty
        // strings, and the EPUB file is reset to empty.
        String author = metadata.author != null ? metadata.author : metadata.creator;
        Publication  pub = (Publication) CommonPublicationModel.newBuilder(publication).setTitle(title != null ? title : "")
                .setReadable(true)
                .setPrimaryContributor(author != null ? author : "")
                .setLanguageCode(lang != null ? lang : "")
                .setProductIdentifier(productIdentifier)
                .setEpubFile("")
                .setImageUrl(metadata.coverImage != null ? parseHelper.getBaseURLPath() + parseHelper.getBasePath() + metadata.coverImage : null).build();
        publication = pub;
    }

    private boolean isNewBook() {
        List<PublicationEntity> publicationEntities = null;
        try {
            publicationEntities = retrieveUserRecords();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A failed query leaves the list null, so the book counts as new.
        if(publicationEntities == null)
            return true;
        for (PublicationEntity pubEntity : publicationEntities) {
            // A match on UUID among the current user's rows means the book is already stored.
            if (pubEntity.getUuid() != null && pubEntity.getUuid().equals(publication.getUuid())) return false;
        }
        return true;
    }

    private List<PublicationEntity> retrieveUserRecords() throws SQLException {
        String userId = AppServices.get(AuthDataApi.class).getUserUUID();
        // Filters on the user_uuid column with the signed-in user's UUID.
        return DatabaseHelper.getInstance().getPublicationEntityDao().queryForEq("user_uuid", userId);
    }
}
