/*
 * Loads the tracking label and the drop points for one order and exposes them, with loading and
 * error state, as LiveData for the tracking-number screen. initInfo starts both repository calls
 * at once on the io scheduler, and results arrive on the main thread. Unsuccessful or empty
 * responses go to showResponseError, and thrown errors go to showThrowableError. The view reports
 * the chosen drop point through updateSelectedAddress, which onMoreClick and onAddressClick then
 * replay as events.
 */
package com.torbelor.read.saxoread.ui.sell.viewmodel;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torbelor.read.core.net.model.responsemodel.DeliveryPoint;
import com.torbelor.read.core.net.model.responsemodel.DeliveryResponse;
import com.torbelor.read.core.net.model.responsemodel.TrackingNumberResponse;
import com.torbelor.read.core.net.repository.BaseApiRepository;
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl;
import com.torbelor.read.saxolib.event.SingleLiveEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * View model for tracking number viewer that loads the tracking number and the drop points
 * from the API and exposes them for display to the user
 *
 */

public class SellTrackingNumberViewModel extends ViewModel {

	/**
	 * Holds both request subscriptions so onCleared can cancel any still in flight, stopping
	 * callbacks from touching LiveData after the screen is gone.
	 */
	private CompositeDisposable compositeDisposable;

	private MutableLiveData<String> openAddressInGoogleMaps;
	private MutableLiveData<List<DeliveryPoint>> deliveryPoints;
	private MutableLiveData<Boolean> showLoading;
	private MutableLiveData<List<String>> deliveryPointsNames;
	private MutableLiveData<Pair<List<String>,Integer>> showDeliveryPoints;
	private BaseApiRepository baseApiRepository;
	private SingleLiveEvent<Response> showResponseError;
	private SingleLiveEvent<Throwable> showThrowableError;
	private MutableLiveData<String> trackingNumber;

	private String selectedAddress;
	/**
	 * Index of the chosen drop point, 0 until updateSelectedAddress reports a choice.
	 */
	private int selectedItem;

	public SellTrackingNumberViewModel() {
		compositeDisposable = new CompositeDisposable();

		openAddressInGoogleMaps = new MutableLiveData<>();

		baseApiRepository = new BaseApiRepositoryImpl();

		deliveryPoints = new MutableLiveData<>();

		deliveryPointsNames = new MutableLiveData<>();

		showDeliveryPoints = new MutableLiveData<>();

		showLoading = new MutableLiveData<>();

		showResponseError = new SingleLiveEvent<>();

		showThrowableError = new SingleLiveEvent<>();

		selectedItem = 0;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
			compositeDisposable.dispose();
		}
	}

	public void onMoreClick() {
		// Before the drop points load, the names value is still null, so the pair carries a null
		// list with the current index.
		showDeliveryPoints.setValue(new Pair<>(deliveryPointsNames.getValue(), selectedItem));
	}

	public void onAddressClick() {
		// Emits null until updateSelectedAddress has been called.
		openAddressInGoogleMaps.setValue(selectedAddress);
	}

	public void initInfo(String orderId) {
		// Both requests run concurrently, but only the tracking call switches loading on.
		// Whichever finishes first switches it off, so loading can end while the other request is
		// still pending.
		performGetTrackingNumber(orderId);
		getDropPoints(orderId);
	}

	public void updateSelectedAddress(String address, int selectedItem) {
		selectedAddress = address;
		this.selectedItem = selectedItem;
	}

	private void getDropPoints(String orderId) {
		baseApiRepository
				.getDropPoints(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<DeliveryResponse>>() {
					@Override
					public void onSubscribe(Disposable d) {
						compositeDisposable.add(d);
					}

					@Override
					public void onNext(Response<DeliveryResponse> deliveryPointsResponse) {
						// Loading is cleared on every outcome: success, failed response or thrown
						// error.
						showLoading.setValue(false);
						if (deliveryPointsResponse.isSuccessful()
								&& deliveryPointsResponse.body() != null) {
							// saveDeliverPoints publishes the address names before this list is
							// set, so observers of deliveryPoints can already read
							// deliveryPointsNames.
							deliveryPoints.setValue(
									saveDeliverPoints(deliveryPointsResponse.body().getDropPoints())
							);
						} else {
							showResponseError.setValue(deliveryPointsResponse);
						}
					}

					@Override
					public void onError(Throwable e) {
						showLoading.setValue(false);
						showThrowableError.setValue(e);
					}

					@Override
					public void onComplete() { }
				});
	}

	private void performGetTrackingNumber(String orderId) {
		showLoading.setValue(true);
		baseApiRepository
				.getTrackingNumber(orderId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<TrackingNumberResponse>>() {
					@Override
					public void onSubscribe(Disposable d) {
						compositeDisposable.add(d);
					}

					@Override
					public void onNext(Response<TrackingNumberResponse> tracking) {
						showLoading.setValue(false);
						if (tracking.isSuccessful() && tracking.body() != null) {
							// Goes through the getter because trackingNumber is created lazily and
							// may not exist yet.
							getTrackingNumber().setValue(tracking.body().getLabel());
						} else {
							showResponseError.setValue(tracking);
						}
					}

					@Override
					public void onError(Throwable e) {
						showLoading.setValue(false);
						showThrowableError.setValue(e);
					}

					@Override
					public void onComplete() { }
				});
	}

	private List<DeliveryPoint> saveDeliverPoints(List<DeliveryPoint> deliveryPoints) {
		List<String> points = new ArrayList<>();

		// Names keep the drop-point order, so an index into deliveryPointsNames also indexes
		// deliveryPoints; e.g. two points give a two-item names list, and an empty list gives an
		// empty one.
		for (DeliveryPoint point : deliveryPoints) {
			points.add(point.getDeliveryAddress());
		}

		deliveryPointsNames.setValue(points);

		return deliveryPoints;
	}

	public MutableLiveData<String> getOpenAddressInGoogleMaps() {
		return openAddressInGoogleMaps;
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

	public MutableLiveData<List<DeliveryPoint>> getDeliveryPoints() {
		return deliveryPoints;
	}

	/**
	 * Created on first access, so the observing view and the success callback share one instance.
	 */
	public MutableLiveData<String> getTrackingNumber() {
		if (trackingNumber == null) {
			trackingNumber = new MutableLiveData<>();
		}
		return trackingNumber;
	}

	public MutableLiveData<Pair<List<String>, Integer>> getShowDeliveryPoints() {
		return showDeliveryPoints;
	}
}
