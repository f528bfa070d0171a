/*
 * Declares core code's access to app resources: icon resource ids as ints, user-facing status
 * strings, a display name for each publication type, and a File-to-Uri conversion.
 */
package com.torbelor.read.core.services.api;

import android.net.Uri;

import java.io.File;

public interface ResourceAccessApi {
    int launcherIcon();

    int errorIcon();

    String downloadError();

    String downloadComplete();

    String failedFormat();

    String downloadingString();

    String installingString();

    String pleaseWait();

    <PublicationType> String publicationTypeName(PublicationType type);

    Uri toUri(File file);
}
