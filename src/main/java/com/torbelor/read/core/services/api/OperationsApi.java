/*
 * Declares publication operations: fetch, start and stop a download, install, parse and save an
 * import, remove with folders, force-stop and check a shelf. Each generic method's type parameter
 * is unbounded, so any argument compiles.
 */
package com.torbelor.read.core.services.api;

public interface OperationsApi {

    public <T> void fetch(T publication);

    public <T> void startDownload(T item);

    public <T> void install(T publication);

    public <T> void stopDownload(T publication);

    public void removeFolders(String... folders);

    public <R> void removePublication(R publication, String... folders);

    public <T> void saveImportedPublicationIntoDb(T publication);

    public <T> void parseImportedPublication(T publication);

    public void forceStop();

    public void checkShelf(String shelf);

}
