/*
 * Declares the app's network entry point: a Retrofit instance, one service proxy per backend, and
 * execute, which subscribes an Observable and passes its result or error to a SubscribeApi
 * callback.
 */
package com.torbelor.read.core.net.client;

import com.torbelor.read.core.net.client.apimanagers.AuthApiManager;
import com.torbelor.read.core.net.client.apimanagers.BaseApiManager;
import com.torbelor.read.core.net.client.apimanagers.EventsApiManager;
import com.torbelor.read.core.net.client.apimanagers.ExponeaApiManager;
import com.torbelor.read.core.net.rx.SubscribeApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public interface ApiClient {

    /**
     * ApiManager returns its auth Retrofit here, not the main one.
     */
    Retrofit getRetrofit();

    BaseApiManager getBaseApiManager();

    AuthApiManager getAuthApiManager();

    EventsApiManager getEventsApiManager();

    ExponeaApiManager getExponeaApiManager();

    <Response> Disposable execute(Observable<Response> observable, SubscribeApi<Response> subscribeApi);
}
