/*
 * Exposes the app's drawable IDs and translated strings through the ResourceAccessApi contract, so
 * shared code can show icons, progress, completion and error text without holding the app's
 * resources itself. Each string is looked up from the stored Context on every call rather than
 * cached, so text follows that context's current configuration. The class also maps publication
 * types to display names and turns files into Uris through a shared Kotlin file extension that
 * also takes the context.
 */
package com.torbelor.read.saxoread.utils;

import android.content.Context;
import android.net.Uri;

import com.torbelor.read.core.services.api.ResourceAccessApi;
import com.torbelor.read.saxolib.publication.properties.PublicationType;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.extension.FileExtKt;

import java.io.File;

public class ResourceAccess implements ResourceAccessApi {

    private Context mContext;

    public ResourceAccess(Context context) {
        mContext = context;
    }

    @Override
    public int launcherIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    public String installingString() {
        return mContext.getString(R.string.installing_text);
    }

    @Override
    public String downloadingString() {
        return mContext.getString(R.string.general_downloading);
    }

    @Override
    public int errorIcon() {
        return R.drawable.ic_notification_error;
    }

    @Override
    public String pleaseWait() {
        return mContext.getString(R.string.Please_wait);
    }

    @Override
    public String downloadComplete() {
        return mContext.getString(R.string.download_complete);
    }

    @Override
    public <PubType> String publicationTypeName(PubType publicationType) {

        // The cast throws ClassCastException for any argument that is not a PublicationType, and a
        // null argument throws NullPointerException when the switch reads it.
        switch ((PublicationType) publicationType) {
            case AUDIO -> {
                return mContext.getString(R.string.AudioBook);
            }
            case READ -> {
                return mContext.getString(R.string.E_book);
            }
            // Any PublicationType constant other than AUDIO or READ gets an empty name rather than
            // an exception.
            default -> {
                return "";
            }
        }
    }

    @Override
    public String downloadError() {
        return mContext.getString(R.string.download_error_text);
    }

    @Override
    public String failedFormat() {
        return mContext.getString(R.string.failed_to_download_text);
    }

    @Override
    public Uri toUri(File file) {

        // A Kotlin extension function is called from Java as a static method, with the file as its
        // first argument.
        return FileExtKt.toUri(file, mContext);
    }
}
