/*
 * Base for background jobs tied to one DownloadItem, turning each lifecycle step into a
 * DownloadInfo event on the default EventBus. It holds the API repositories and a
 * CompositeDisposable that gathers the job's Rx subscriptions. finish indexes an EPUB through
 * BookAsyncParser first, then loads the publication from the database and either posts an import
 * response, for locally owned ones, or a FINISHED DownloadInfo. error disposes the subscriptions
 * and posts CANCELED or ERROR depending on whether the job was cancelled.
 */
package com.torbelor.read.saxolib.publication.download.job.base;

import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.model.DownloadItem;
import com.torbelor.read.core.net.repository.AuthApiRepository;
import com.torbelor.read.core.net.repository.BaseApiRepository;
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl;
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.ResourceAccessApi;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;
import com.torbelor.read.saxolib.parser.BookAsyncParser;
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;
import com.torbelor.read.saxolib.publication.download.model.ServiceError;
import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.saxolib.publication.operation.busresponse.PublicationImportResponse;
import com.torbelor.read.saxolib.publication.properties.PublicationType;
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils;
import com.torbelor.read.saxolib.service.prelollipop.CommonJob;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public abstract class ServiceJob<T> extends CommonJob implements JobApi<T> {

    /**
     * Supplies the uuid and title for every event; the generic T passed to start and finish is a
     * separate value.
     */
    private final DownloadItem item;

    protected CompositeDisposable disposable;

    protected BaseApiRepository baseApiRepository;

    protected AuthApiRepository authApiRepository;

    public ServiceJob(DownloadItem downloadItem) {
        super(downloadItem.getUuid());

        item = downloadItem;

        baseApiRepository = new BaseApiRepositoryImpl();
        authApiRepository = new AuthApiRepositoryImpl();

        // Once disposed, an RxJava CompositeDisposable stays disposed and disposes anything added
        // afterwards immediately.
        disposable = new CompositeDisposable();

    }

    @Override
    public void start(T downloadItem) {
        // T is cast to DownloadInfo.Type, so callers must pass a Type here or a ClassCastException
        // is thrown.
        notify(DownloadInfo.buildDefaultInfo((DownloadInfo.Type) downloadItem, DownloadInfo.Status.START,
                AppServices.get(ResourceAccessApi.class).downloadingString(), item.getUuid()));
    }

    @Override
    public void notify(DownloadInfo downloadInfo) {
        EventBus.getDefault().post(downloadInfo);
    }

    @Override
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyProgress(int progress, boolean useIndeterminate) {
        // Indeterminate progress posts progress 0 and max 0; otherwise progress is out of 100, so
        // notifyProgress(42, false) gives 42 of 100.
        notify(new DownloadInfo.DownloadInfoBuilder()
                .setStatus(DownloadInfo.Status.DOWNLOADING)
                .setUuid(item.getUuid())
                .setTitle(AppServices.get(ResourceAccessApi.class).downloadingString())
                .setMessage(SaxoLibUtils.buildDownloadMessage(PublicationType.EBOOK, item.getTitle()))
                .setProgress(useIndeterminate ? 0 : progress)
                .setMax(!useIndeterminate ? 100 : 0)
                .setIndeterminate(useIndeterminate)
                .build());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void finish(T downloadItem) {
        AppServices.get(LoggingManagerApi.class).info(Logger.Category.SaxoDownloadInfo, "Finished downloading book:" + item.getTitle());
        DownloadInfo download = DownloadInfo.buildDefaultInfo((DownloadInfo.Type) downloadItem, DownloadInfo.Status.FINISHED,
                AppServices.get(ResourceAccessApi.class).downloadComplete(), item.getUuid());
        // Only EPUB is parsed and indexed before the final event; other types go straight to
        // loading the publication.
        if (DownloadInfo.Type.EPUB == downloadItem) {
            indexBook(download, item.getUuid());
        } else {
            onIndexDone(download, item.getUuid());
        }
    }

    private void indexBook(DownloadInfo downloadInfo, final String uuid) {
        // The query runs on the io scheduler and the parser starts on the main thread, using the
        // first row that matches the uuid.
        disposable.add(Single.fromCallable(() -> DatabaseHelper.getInstance().getPublicationEntityDao().queryForEq("_uuid", uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((listPubEntity, throwable) -> {
                    Publication publication = listPubEntity.get(0).asPublication();
                    BookAsyncParser bookParser = new BookAsyncParser(publication);
                    // The listener ignores the parse outcome and its error and always continues to
                    // the final event.
                    bookParser.setListener((bookParsed, parseHelper, parsedPublication, error) -> onIndexDone(downloadInfo, publication));
                    bookParser.execute();
                }));
    }

    /**
     * Loads the stored publication off the main thread, then hands it to the Publication overload
     * on the main thread.
     */
    private void onIndexDone(DownloadInfo downloadInfo, String uuid) {
        disposable.add(Single.fromCallable(() -> PublicationDBUtils.INSTANCE.getPublication(uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((publication, throwable) -> onIndexDone(downloadInfo, publication)));
    }

    private void onIndexDone(DownloadInfo downloadInfo, Publication publication) {
        // Disposing here ends every subscription of the job, including the one delivering this
        // call, so any later add is disposed at once.
        if (disposable != null) {
            disposable.dispose();
        }
        // Locally owned publications get the download info merged in and are announced as a
        // local-download import; all others get the plain DownloadInfo event.
        if (publication.isLocalOwned()) {
            publication.updateDownloadInfo(downloadInfo);
            EventBus.getDefault()
                    .post(new PublicationImportResponse(publication, PublicationImportResponse.ImportType.LOCAL_DOWNLOAD));
        } else {
            notify(downloadInfo);
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        super.onCancel(cancelReason, throwable);
        if (disposable != null) {
            disposable.dispose();
        }
        notify(DownloadInfo.buildDefaultInfo(DownloadInfo.Status.CANCELED, item.getUuid()));
    }

    @Override
    public void error(Throwable throwable, String cause) {
        // Subscriptions are disposed first; isCancelled then decides whether listeners see
        // CANCELED or ERROR with the cause and throwable attached.
        cancel();
        if (isCancelled()) {
            notify(DownloadInfo.buildDefaultInfo(DownloadInfo.Status.CANCELED, item.getUuid()));
        } else {
            DownloadInfo downloadInfoBuilder = new DownloadInfo.DownloadInfoBuilder()
                    .setStatus(DownloadInfo.Status.ERROR)
                    .setUuid(item.getUuid())
                    .setPublicationTitle(item.getTitle())
                    .setServiceError(new ServiceError(throwable, cause))
                    .build();
            notify(downloadInfoBuilder);
        }
    }

    /**
     * Sets existOffline to true for the item's uuid; a negative result is reported through error()
     * and makes this return false.
     */
    protected boolean makeExisted() {
        String uuid = item.getUuid();
        int result = PublicationDBUtils.INSTANCE.createOrUpdateFiled("existOffline", true, uuid);
        if (result < 0) {
            error(null, "Failure while updating database entity for: " + uuid + "/" + item.getTitle() + "/" + PublicationType.EBOOK);
            return false;
        }
        return true;
    }
}
