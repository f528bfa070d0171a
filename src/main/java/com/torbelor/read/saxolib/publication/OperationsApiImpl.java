/*
 * Turns each publication or shelf operation into an Intent aimed at OperationService, with an
 * action string naming the operation and a Bundle carrying its arguments. The item-based methods
 * go through startOperationServiceWithPublication, which puts a Publication or a DownloadItem into
 * the extras as a Parcelable under a different key for each type. The removal and shelf methods
 * build their own Bundle of strings or a Serializable. Every request ends in
 * startOperationService, which starts the service as a foreground service on Android O and later
 * and as a plain started service before that.
 */
package com.torbelor.read.saxolib.publication;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.services.api.OperationsApi;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.service.prelollipop.OperationService;

import java.io.Serializable;

public class OperationsApiImpl implements OperationsApi {

    /**
     * Holds whatever Context the constructor receives; it is both the package context for every
     * Intent and the object that starts the service.
     */
    private Context applicationContext;

    public OperationsApiImpl(Context menuActivity) {
        applicationContext  = menuActivity;
    }

    @Override
    public <T> void startDownload(T downloadItem) {
        startOperationServiceWithPublication("publication.download.start.action", downloadItem);
    }

    @Override
    public <T> void stopDownload(T downloadItem) {
        startOperationServiceWithPublication("publication.download.cancel.action", downloadItem);
    }

    @Override
    public <T> void install(T downloadItem) {
        startOperationServiceWithPublication("publication.install.action", downloadItem);
    }

    @Override
    public <T> void fetch(T downloadItem) {
        startOperationServiceWithPublication("publication.fetch.action", downloadItem);
    }

    @Override
    public <T> void parseImportedPublication(T downloadItem) {
        startOperationServiceWithPublication("publication.parse.imported.action", downloadItem);
    }

    @Override
    public <T> void saveImportedPublicationIntoDb(T downloadItem) {
        startOperationServiceWithPublication("publication.save.imported.action", downloadItem);
    }

    @Override
    public void forceStop() {
        startOperationService("publication.download.force.stop.action", null);
    }

    @Override
    public <R> void removePublication(R publicationType, String... uuids) {
        Bundle extras = new Bundle();
        extras.putSerializable("publication.remove.type.tag", (Serializable) publicationType);
        extras.putStringArray("common.publication.remove.uuids", uuids);

        startOperationService("publication.pub.remove.action", extras);
    }


    @Override
    public void removeFolders(String... paths) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("common.folders.remove.path", paths);

        startOperationService("publication.folder.remove.action", bundle);
    }

    @Override
    public void checkShelf(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("check.shelf.user.id", userId);

        startOperationService("shelf.check.action", bundle);
    }

    /**
     * Only Publication and DownloadItem are handled; any other type, or null, matches neither
     * branch and the call does nothing, with no error reported.
     */
    private <T> void startOperationServiceWithPublication(String action, T item) {
        if (item instanceof Publication) {
            Bundle extras = new Bundle();
            extras.putParcelable("publication.data.key", (Publication) item);
            startOperationService(action, extras);
        } else if (item instanceof DownloadItem) {
            Bundle extras = new Bundle();
            extras.putParcelable("download.item", (DownloadItem) item);
            startOperationService(action, extras);
        }
    }

    /**
     * extras may be null, as forceStop passes, in which case the Intent carries only its action
     * string.
     */
    private void startOperationService(String action, Bundle extras) {
        Intent downloadIntent = new Intent(applicationContext, OperationService.class);
        downloadIntent.setAction(action);

        if (extras != null) {
            downloadIntent.putExtras(extras);
        }

        // Since Android O a service started this way must call startForeground shortly after it
        // starts, or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.startForegroundService(downloadIntent);
        } else {
            applicationContext.startService(downloadIntent);
        }
    }
}
