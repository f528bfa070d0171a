/*
 * Fetches a publication's tech-info JSON and publishes the parsed BaseTechInfo subclass on the
 * default EventBus. Offline, onRun reads the copy cached at the per-uuid tech-info path; online,
 * performGetTechInfo requests it from baseApiRepository, recreates that same file through the
 * inherited createProcessingFileObservable, writes the body into it, then parses and posts the
 * result. The cache file is the state shared by both paths, and onCancel deletes it. Failures are
 * handled by outClass: non-download jobs post an empty tech-info object carrying the error, while
 * a download job only reacts to an expired session by logging the user out.
 */
package com.torbelor.read.saxolib.publication.download.job.base;

import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.net.helper.netexception.RefreshAuthTokenException;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.NetworkApi;
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.publication.download.model.ServiceError;
import com.torbelor.read.saxolib.publication.download.techinfo.BaseTechInfo;
import com.torbelor.read.saxolib.publication.download.techinfo.DownloadTechInfo;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseTechInfoJob<T extends BaseTechInfo> extends DownloadJob<DownloadInfo.Type> {

    /**
     * Selects which BaseTechInfo subclass buildTechInfo creates and, through isDownloading, which
     * error handling applies.
     */
    private Class<T> outClass;
    private final DownloadItem downloadItem;

    protected BaseTechInfoJob(Class<T> outClass, String filePath, DownloadItem downloadItem) {
        super(downloadItem);

        this.outClass = outClass;
        this.downloadItem = downloadItem;
        // The cache path comes from the uuid alone, so every tech-info job for the same item reads
        // and writes the same file.
        this.fileToProcess = new File(SaxoLibUtils.getTechInfoPath(downloadItem.getUuid()));
    }

    @Override
    public void onRun() throws Throwable {
        // The offline branch depends on a file written by an earlier online run; if it is missing,
        // readFileToString throws IOException out of onRun.
        if (!AppServices.get(NetworkApi.class).isConnected()) {
            loadLocalTechInfo();
        } else {
            performGetTechInfo();
        }
    }

    @Override
    public void onAdded() {
        super.onAdded();
        AppServices.get(LoggingManagerApi.class).debug(Logger.Category.SaxoOperation, "Start techinfo retrieval.");
    }

    /**
     * Compared by class identity, so only DownloadTechInfo itself counts as a download, not
     * subclasses of it.
     */
    private boolean isDownloading() {
        return outClass == DownloadTechInfo.class;
    }

    private void loadLocalTechInfo() throws IOException {
        String techInfoJsonString = FileUtils.readFileToString(fileToProcess, "UTF-8");
        BaseTechInfo techInfoObject = BaseTechInfo.buildTechInfo(techInfoJsonString, outClass, downloadItem.getUuid());
        EventBus.getDefault().post(techInfoObject);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Deleting the cache on cancel means a cancelled fetch leaves no half-written file for a
        // later offline read.
        deleteProcessingFile();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void performGetTechInfo() {
        baseApiRepository.getTechInfo(downloadItem.getUuid())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        // The body is read only after the file has been recreated; if recreation
                        // fails, the stream just completes empty, so nothing is written or posted
                        // and onError is not reached, since createProcessingFileObservable has
                        // already reported the failure through error().
                        return createProcessingFileObservable()
                                .flatMap(aBoolean -> {
                                    if (aBoolean) {
                                        return Observable.just(response.body().string());
                                    } else {
                                        return Observable.empty();
                                    }
                                });
                    } else {
                        String errorMessage = "Error while fetching techinfo. Response code:" + response.code();
                        error(null, errorMessage);
                        // A 401 is wrapped as RefreshAuthTokenException so onError can tell an
                        // expired session from any other failure.
                        Throwable throwable = response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ? new RefreshAuthTokenException(response)
                                : new Throwable(errorMessage);
                        return Observable.error(throwable);
                    }
                })
                .flatMap(result -> {
                    try {
                        FileUtils.writeStringToFile(fileToProcess, result);
                    } catch (IOException e) {
                        AppServices.get(LoggingManagerApi.class).error("", e.getMessage(), e);
                        error(e, "Error while writing into techinfo file.");
                        return Observable.error(new Throwable("Error while writing into techinfo file.", e.getCause()));
                    }
                    BaseTechInfo techInfoObject = BaseTechInfo.buildTechInfo(result, outClass, downloadItem.getUuid());
                    EventBus.getDefault().post(techInfoObject);
                    return Observable.empty();
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Non-download callers are waiting for a tech-info event, so even on
                        // failure they receive one, with the error attached instead of data.
                        if (!isDownloading()) {
                            BaseTechInfo object = BaseTechInfo.buildTechInfo(outClass);
                            if (object != null) {
                                object.setError(new ServiceError(e, e.getMessage()));
                            }
                            EventBus.getDefault().post(object);
                        } else {
                            // An expired session while downloading logs the user out
                            if (e instanceof RefreshAuthTokenException) {
                                SaxoBaseApplication.getAppContext().logout(NetResponse.TOKEN_REFRESH_FAILURE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
