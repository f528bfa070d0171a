/*
 * Base for jobs that stream a remote file into fileToProcess. The two-argument download first asks
 * the API for an encrypted-stream link, then the one-argument download recreates the file, opens
 * an HTTPS connection sending the download API key, and copies the body in 4096-byte chunks.
 * Progress and completion go through the onCount, onRead and onComplete hooks that subclasses
 * override. The connection, both streams and lastUpdate are instance fields shared by the helpers,
 * so an instance runs one transfer at a time. Every failure closes the streams and connection,
 * then reports through error().
 */
package com.torbelor.read.saxolib.publication.download.job.base;

import com.torbelor.read.core.keys.ApiKeys;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.net.model.responsemodel.EncryptedStreamResponse;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import retrofit2.Response;

public abstract class DownloadJob<T> extends ServiceJob<T> {

    /**
     * Minimum gap in milliseconds between two onRead calls.
     */
    private static final long UPDATE_TIME_STEP = 300;

    public static final int DOWNLOAD_BUFFER_SIZE = 4096;

    /**
     * Subclasses must set this before downloading; when it is null both file-creation helpers
     * report "not prepared" and stop.
     */
    protected File fileToProcess;

    /**
     * The input, output and connection fields are filled by establishStreamConnection and released
     * by closeConnection.
     */
    private InputStream input = null;

    private OutputStream output = null;

    private HttpsURLConnection connection = null;

    /**
     * Time of the last onRead; it is not reset between downloads on the same instance.
     */
    private long lastUpdate = 0;

    public DownloadJob(DownloadItem downloadItem) {
        super(downloadItem);
    }

    /**
     * Step one of a two-step download: the link is resolved first, then the one-argument download
     * runs inside onNext, on whatever thread the repository's observable emits on.
     */
    protected void download(String downloadUrl, String downloadId) {

        baseApiRepository.getEncryptedStream(downloadUrl, downloadId)
                .subscribe(new Observer<Response<EncryptedStreamResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Response<EncryptedStreamResponse> response) {
                        if (response.isSuccessful()) {
                            EncryptedStreamResponse streamResponse = response.body();
                            download(streamResponse.getLink());
                        } else {
                            // A non-successful response is handled like a network error, but with
                            // a null throwable.
                            closeConnectionOnError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeConnectionOnError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    protected void closeConnectionOnError(Throwable throwable) {
        closeFailedConnection(throwable, "Server read/connect exception.");
    }

    /**
     * Any exception, including a missing file, is logged rather than thrown, so this may be called
     * whether or not the file exists.
     */
    protected void deleteProcessingFile() {
        try {
            FileUtils.forceDelete(fileToProcess);
        } catch (Exception e) {
            e.printStackTrace();
            AppServices.get(LoggingManagerApi.class).error(e);
        }
    }

    /**
     * On success the file holds the full body and onComplete runs; on failure the file is left in
     * place and error() has already been called.
     */
    protected void download(String url) {
        if (createProcessingFile()) {

            // On failure the helpers have already closed everything and reported the error, so
            // this just returns.
            if (!establishStreamConnection(url)) {
                return;
            }

            boolean error = false;
            try {
                final byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
                // getContentLength returns -1 when the server gives no length; then the fileLength
                // > 0 check blocks every onRead, while onCount still fires for each chunk.
                long fileLength = connection.getContentLength();
                long bytesRead = 0;

                // Integer division comes first: a 2,000,000-byte file gives 20,000 bytes per
                // percent, and if figureOutUpdateStep returned 5 the step would be 100,000 bytes.
                // Files under 100 bytes give a step of 0.
                long step = fileLength / 100 * SaxoLibUtils.figureOutUpdateStep(fileLength);
                long nextStep = 0;

                int chunkSize;
                while ((chunkSize = input.read(buffer)) != -1) {
                    // Returning here still runs the finally block, so the streams close, but
                    // onComplete is skipped.
                    if (isCancelled()) {
                        return;
                    }
                    bytesRead += chunkSize;
                    onCount(chunkSize);
                    output.write(buffer, 0, chunkSize);
                    long time = System.currentTimeMillis();
                    // Progress is reported per step and at most once per UPDATE_TIME_STEP
                    if (bytesRead > nextStep) {
                        // nextStep advances only when an update is actually sent, so a step
                        // skipped by the time throttle is reported on a later chunk.
                        if (fileLength > 0 && time - lastUpdate > UPDATE_TIME_STEP) {
                            lastUpdate = time;
                            nextStep += step;
                            onRead(bytesRead, fileLength);
                        }
                    }

                }
            } catch (IOException e) {
                error(e, "Server file read error.");
                error = true;
            } finally {
                closeConnection();
            }

            if (!error) {
                onComplete();
            }
        }
    }

    /**
     * Recreates an empty file, deleting any earlier copy first; returns false after reporting
     * through error() so download stops before any network call.
     */
    private boolean createProcessingFile() {

        if (fileToProcess == null) {
            error(null, "Processing file is not prepared.");
            return false;
        }

        if (fileToProcess.exists()) {
            FileUtils.deleteQuietly(fileToProcess);
        }

        fileToProcess.getParentFile().mkdirs();

        try {
            fileToProcess.createNewFile();
        } catch (IOException e) {
            AppServices.get(LoggingManagerApi.class).error("", e.getMessage(), e);
            error(e, "Processing file was not created.");
            return false;
        }
        return true;
    }

    /**
     * -1 means either that no valid code was read or that an IOException occurred; the helper has
     * already closed and reported it, so this branch only logs.
     */
    private boolean establishStreamConnection(String url) {
        int responseCode = setupConnectionAndGetResponse(url);

        if (responseCode == -1) {
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoOperation, "", new Throwable("DownloadJob, establishStreamConnection code = -1"));
            return false;
        }

        return setupInputStream(responseCode, url);
    }

    private boolean setupInputStream(int responseCode, String url) {
        // Both 200 and 206 are accepted as a body to copy; any other code closes the connection
        // and reports the code together with the URL.
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            try {
                input = connection.getInputStream();
                output = new FileOutputStream(fileToProcess);
            } catch (IOException e) {
                closeFailedConnection(e, "Server read/connect exception.");
                return false;
            }
        } else {
            closeFailedConnection(null, "Error while connecting to: " + url + "; Code: " + responseCode);
            return false;
        }
        return true;
    }

    private int setupConnectionAndGetResponse(String url) {
        int responseCode = -1;
        try {
            URL url1 = new URL(url);
            connection = (HttpsURLConnection) url1.openConnection();
            // Each stream request carries the download API key as an "apikey" header.
            connection.setRequestProperty("apikey", new ApiKeys().getDownloadKey());
            responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                closeFailedConnection(null, "Server read/connect exception.");
            }
        } catch (IOException e) {
            closeFailedConnection(e, "Server read/connect exception.");
        }
        return responseCode;
    }

    /**
     * The connection is closed before error() runs, so resources are released before listeners
     * hear about the failure.
     */
    protected void closeFailedConnection(Throwable throwable, String message) {
        closeConnection();
        error(throwable, message);
    }

    /**
     * closeQuietly accepts null streams, so this is called whether or not the connection got that
     * far.
     */
    private void closeConnection() {
        IOUtils.closeQuietly(output);
        IOUtils.closeQuietly(input);
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * The same checks as createProcessingFile, deferred until subscription; false means error()
     * has already been called and the caller should end its chain.
     */
    Observable<Boolean> createProcessingFileObservable() {
        return Observable.fromCallable(() -> {
            if (fileToProcess == null) {
                error(null, "Processing file is not prepared.");
                return false;
            }

            if (fileToProcess.exists()) {
                FileUtils.deleteQuietly(fileToProcess);
            }

            fileToProcess.getParentFile().mkdirs();

            try {
                fileToProcess.createNewFile();
            } catch (IOException e) {
                AppServices.get(LoggingManagerApi.class).error("", e.getMessage(), e);
                error(e, "Processing file was not created.");
                return false;
            }
            return true;
        });
    }

    /**
     * No-op hooks: onCount gets each chunk size, onRead the throttled byte totals, and onComplete
     * runs once after a full copy.
     */
    protected void onCount(int count) {
    }

    protected void onRead(long bytesRead, long fileLength) {
    }

    protected void onComplete() {
    }
}
