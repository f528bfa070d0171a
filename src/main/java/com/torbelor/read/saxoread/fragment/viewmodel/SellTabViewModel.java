package com.torbelor.read.saxoread.fragment.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torbelor.read.core.net.model.responsemodel.GeneralResponse;
import com.torbelor.read.core.net.repository.BaseApiRepository;
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl;
import com.torbelor.read.saxolib.event.SingleLiveEvent;
import com.torbelor.read.saxolib.publication.model.P2PProduct;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Holds the sell tab's list and turns clicks and network results into one-shot UI events. The
 * screen observes these events and runs the actual navigation and dialogs.
 */
public class SellTabViewModel extends ViewModel {

    private CompositeDisposable compositeDisposable;

    private BaseApiRepository baseApiRepository;

    private SingleLiveEvent<String> showAcceptDialog;
    private SingleLiveEvent<P2PProduct> showConfirmDeleteDialog;
    private MutableLiveData<Boolean> showLoading;
    private SingleLiveEvent<Response> showResponseError;
    private SingleLiveEvent<Throwable> showThrowableError;
    private SingleLiveEvent<Boolean> showNoResults;

    private MutableLiveData<List<P2PProduct>> books;

    private SingleLiveEvent<String> showTrackingNumberActivity;
    private SingleLiveEvent<P2PProduct> openDetails;

    private SingleLiveEvent<Boolean> refreshBooks;

    private MutableLiveData<Boolean> doInitTab;
    private Boolean doInitCheck;

    public SellTabViewModel() {

        compositeDisposable = new CompositeDisposable();
        baseApiRepository = new BaseApiRepositoryImpl();

        showAcceptDialog = new SingleLiveEvent<>();
        showConfirmDeleteDialog = new SingleLiveEvent<>();

        showLoading = new MutableLiveData<>();
        showResponseError = new SingleLiveEvent<>();
        showThrowableError = new SingleLiveEvent<>();
        showNoResults = new SingleLiveEvent<>();

        books = new MutableLiveData<>();
        showTrackingNumberActivity = new SingleLiveEvent<>();
        openDetails = new SingleLiveEvent<>();

        refreshBooks = new SingleLiveEvent<>();

        doInitTab = new MutableLiveData<>(true);
        doInitCheck = true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Disposing cancels requests still in flight. Their callbacks then never touch the
        // LiveData after the ViewModel is cleared.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public void onItemClick(@NonNull P2PProduct p2PProduct) {
        if (p2PProduct.getStatus() == P2PProduct.Status.AWAITING_ACCEPTANCE) {
            showAcceptDialog.setValue(p2PProduct.getP2pId());
        } else {
            openDetails.setValue(p2PProduct);
        }
    }

    /**
     * Statuses not listed here do nothing on the first action.
     */
    public void onFirstActionClicked(@NonNull P2PProduct p2PProduct) {

        switch (p2PProduct.getStatus()) {
            case FOR_SALE:
                openDetails.setValue(p2PProduct);
                break;
            case AWAITING_SHIPPING:
                showTrackingNumberActivity.setValue(p2PProduct.getP2pId());
                break;
            case AWAITING_ACCEPTANCE:
                showAcceptDialog.setValue(p2PProduct.getP2pId());
                break;
        }
    }

    /**
     * Only listings that are for sale or awaiting acceptance can be removed. All other statuses
     * ignore the second action.
     */
    public void onSecondActionClicked(@NonNull P2PProduct p2PProduct) {

        switch (p2PProduct.getStatus()) {
            case FOR_SALE:
            case AWAITING_ACCEPTANCE:
                showConfirmDeleteDialog.setValue(p2PProduct);
                break;
            default:
                break;
        }
    }

    /**
     * The status of the product handed back decides the server call. A for-sale listing is
     * deleted, and one awaiting acceptance is declined.
     */
    public void onDeleteConfirmed(@NonNull P2PProduct p2PProduct) {

        switch (p2PProduct.getStatus()) {
            case FOR_SALE:
                deleteBook(p2PProduct);
                break;
            case AWAITING_ACCEPTANCE:
                declineBook(p2PProduct);
                break;
            default:
                break;
        }
    }

    public void acceptBookForSale(String bookId) {

        showLoading.postValue(true);

        // The loading flag and the success events are posted. The error events are set directly,
        // because onNext and onError run on the main thread.
        baseApiRepository.getUsedBookAccept(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onCleared() cancel the request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> voidResponse) {

                        showLoading.postValue(false);

                        if (voidResponse.isSuccessful()) {

                            refreshBooks.postValue(true);

                            // Success both refreshes the list and moves on to entering a tracking
                            // number for this id.
                            showTrackingNumberActivity.postValue(bookId);
                        } else {
                            showResponseError.setValue(voidResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading.setValue(false);
                        showThrowableError.setValue(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void declineBook(P2PProduct p2PProduct) {

        showLoading.setValue(true);

        baseApiRepository.getUsedBookDecline(p2PProduct.getP2pId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> voidResponse) {

                        showLoading.setValue(false);

                        if (voidResponse.isSuccessful()) {
                            // On success the server has already dropped the item. It is removed
                            // locally, and the list is not fetched again.
                            removeBookAndUpdateList(p2PProduct);
                        } else {
                            showResponseError.setValue(voidResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading.setValue(false);
                        showThrowableError.setValue(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void deleteBook(P2PProduct p2PProduct) {

        showLoading.setValue(true);

        baseApiRepository.deleteUsedBook(p2PProduct.getP2pId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<GeneralResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<GeneralResponse> generalResponseResponse) {

                        showLoading.setValue(false);

                        if (generalResponseResponse.isSuccessful()) {
                            removeBookAndUpdateList(p2PProduct);
                        } else {
                            showResponseError.setValue(generalResponseResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading.setValue(false);
                        showThrowableError.setValue(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Removes only the first item whose id equals the given product's id. Items with a null id
     * never match. The stored list is edited in place, so it must be non-null and allow removal.
     * The same instance is then set again so observers are notified.
     */
    private void removeBookAndUpdateList(P2PProduct p2pProduct) {

        List<P2PProduct> p2PProductList = books.getValue();

        for (Iterator<P2PProduct> iterator = p2PProductList.iterator(); iterator.hasNext(); ) {

            P2PProduct p2PProduct = iterator.next();

            if (p2PProduct.getP2pId() != null &&
                    p2PProduct.getP2pId().equals(p2pProduct.getP2pId())) {
                iterator.remove();
                break;
            }
        }

        books.setValue(p2PProductList);
    }

    public void onBooksReceived(@NonNull List<P2PProduct> p2PProductList) {

        // An empty result leaves books unchanged. Whatever was shown before stays in books, and
        // only the no-results event fires.
        if (p2PProductList.isEmpty()) {
            showNoResults.setValue(true);
        } else {
            showNoResults.setValue(false);
            books.setValue(p2PProductList);
        }
    }

    public MutableLiveData<Boolean> getShowLoading() {
        return showLoading;
    }

    public SingleLiveEvent<Response> getShowResponseError() {
        return showResponseError;
    }

    public SingleLiveEvent<Throwable> getShowThrowableError() {
        return showThrowableError;
    }

    public SingleLiveEvent<String> getShowTrackingNumberActivity() {
        return showTrackingNumberActivity;
    }

    public SingleLiveEvent<String> getShowAcceptDialog() {
        return showAcceptDialog;
    }

    public SingleLiveEvent<P2PProduct> getOpenDetails() {
        return openDetails;
    }

    public MutableLiveData<List<P2PProduct>> getBooks() {
        return books;
    }

    public SingleLiveEvent<P2PProduct> getShowConfirmDeleteDialog() {
        return showConfirmDeleteDialog;
    }

    public SingleLiveEvent<Boolean> getShowNoResults() {
        return showNoResults;
    }

    public SingleLiveEvent<Boolean> getRefreshBooks() {
        return refreshBooks;
    }

    /**
     * Runs once per ViewModel. The first call that finds no books loaded requests a refresh and
     * clears doInitCheck. Every later call does nothing, even if the list is empty by then.
     */
    public void checkInitTab() {
        if (doInitCheck && (books.getValue() == null || books.getValue().isEmpty())) {
            doInitCheck = false;
            refreshBooks.postValue(true);
        }
    }
}
