/*
 * Holds the string keys and action names shared by publication operations such as fetching,
 * installing, parsing, saving, downloading, cancelling, removing and saving reading positions.
 */
package com.torbelor.read.saxolib.publication.utils;

/**
 * Final class of static constants only, grouped by the operation each key belongs to.
 */
public final class OperationConstants {
   /*
        *****************************
        * Fetching Operation Params *
        *****************************
    */
    public static final String FETCH_ACTION = "publication.fetch.action";
    /**
     * Keys are compared as plain strings, so two constants with equal text cannot be told apart by
     * whoever reads them.
     */
    public static final String CHECK_SHELF_ACTION = "shelf.check.action";
    /**
     * Key whose value names the user whose shelf is checked.
     */
    public static final String CHECK_SHELF_USER_ID = "check.shelf.user.id";
    /**
     * Key for the folder paths a remove operation deletes.
     */
    public static final String FOLDERS_PATH_TO_REMOVE = "common.folders.remove.path";
    /**
     * Key for the publication UUIDs a remove operation deletes.
     */
    public static final String PUBLICATION_UUIDS_TO_REMOVE = "common.publication.remove.uuids";
    /**
     * Key that tells which kind of removal to perform.
     */
    public static final String PUBLICATION_REMOVE_TYPE = "publication.remove.type.tag";
    public static final String ENCRYPT_EPUB_JOB_TAG = "encrypt.epub.job.tag";
    /**
     * Key under which an event names its action.
     */
    public static final String EVENT_ACTION_KEY = "event.action.key";

    /*
        ********************************
        * Install Operation Params *
        ********************************
    */
    public static final String INSTALL_ACTION = "publication.install.action";

    /*
        ********************************
        * Parse Operation Params *
        ********************************
    */
    public static final String PARSE_IMPORTED_PUBLICATION_ACTION = "publication.parse.imported.action";

    /*
        ********************************
        * Save Operation Params *
        ********************************
    */
    public static final String SAVE_IMPORTED_PUBLICATION_ACTION = "publication.save.imported.action";

    /*
        *****************************
        * Download Operation Params *
        *****************************
    */
    public static final String DOWNLOAD_START_ACTION = "publication.download.start.action";

    /*
        *****************************
        * Cancel Operation Params *
        ****************************
    */
    public static final String DOWNLOAD_CANCEL_ACTION = "publication.download.cancel.action";
    /**
     * Unlike a plain cancel action, this one is named as a forced stop.
     */
    public static final String DOWNLOAD_FORCE_STOP_ACTION = "publication.download.force.stop.action";

    /*
        ****************************
        * Remove Operation Params *
        ****************************
    */
    public static final String REMOVE_FOLDER_ACTION = "publication.folder.remove.action";
    /**
     * Separate from the folder removal action so a receiver can tell whole-folder removal from
     * single-publication removal.
     */
    public static final String REMOVE_PUBLICATION_ACTION = "publication.pub.remove.action";

    /*
        ****************************
        * Position Save Operation Params *
        ****************************
    */
    public static final String SAVE_PUBLICATION_POSITION = "publication.save.position.action";
}
