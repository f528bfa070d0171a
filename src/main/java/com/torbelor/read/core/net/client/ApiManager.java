package com.torbelor.read.core.net.client;

import android.content.Context;
import android.os.Build;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.client.apimanagers.AuthApiManager;
import com.torbelor.read.core.net.client.apimanagers.BaseApiManager;
import com.torbelor.read.core.net.client.apimanagers.EventsApiManager;
import com.torbelor.read.core.net.client.apimanagers.ExponeaApiManager;
import com.torbelor.read.core.net.helper.TLSSocketFactory;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.net.rx.SchedulersApi;
import com.torbelor.read.core.net.rx.SchedulersProvider;
import com.torbelor.read.core.net.rx.SubscribeApi;
import com.torbelor.read.core.services.AppServices;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManager implements ApiClient {

    /**
     * Each Retrofit is bound to one base URL. exponeaRetrofit uses a fixed host instead of
     * ApiConfig.
     */
    private final Retrofit mainRetrofit;
    private final Retrofit authRetrofit;
    private final Retrofit eventsRetrofit;
    private final Retrofit notificationsRetrofit;
    private final Retrofit exponeaRetrofit;

    private final SchedulersApi schedulersApi;

    public ApiManager(final Context context,
                      final ApiConfig apiConfig) {

        String apiUrl = "https://" + apiConfig.getBaseApiURL();
        String eventsUrl = "https://" + apiConfig.getEventsApiURL();
        String authApiUrl = "https://" + apiConfig.getAuthApiURL();
        String notificationsUrl = "https://" + apiConfig.getNotificationsApiURL();

        // The shared builder uses a 30 s connect timeout and 90 s read and write timeouts. It is
        // built twice, before and after the authenticator is added, so both clients carry these
        // settings and the interceptors added below.
        final OkHttpClient.Builder baseClient = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(90000, TimeUnit.MILLISECONDS)
                .writeTimeout(90000, TimeUnit.MILLISECONDS);

        // Logs full request and response bodies and records traffic through Chucker. Because these
        // are added before either build, they apply to every client.
        if (apiConfig.getEnableHTTPInterceptors()) {
            final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            baseClient.addInterceptor(loggingInterceptor);
            baseClient.addInterceptor(new ChuckerInterceptor.Builder(context).build());
        }

        // Applies to API 21 and below, and also runs before either build so that every client gets
        // the TLS settings.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // Enable TLS 1.1/1.2 on older devices
            enableTls(baseClient);
        }

        // Sets a process-wide handler that replaces any handler set earlier and receives errors
        // RxJava cannot deliver to a subscriber. Only an error whose cause is an
        // UndeliverableException logs the user out with the token-refresh error code; any other
        // error stops here.
        RxJavaPlugins.setErrorHandler(error -> {
            if (error.getCause() instanceof UndeliverableException) {
                SaxoBaseApplication.getAppContext()
                        .logout(NetResponse.TOKEN_REFRESH_KNOWN_ERROR);
            }
        });
        // Must be assigned before the authenticator is created below, because getAuthApiManager
        // reads authRetrofit. It is built without the authenticator so that a failing refresh
        // cannot start another refresh.
        authRetrofit = new Retrofit.Builder()
                .client(baseClient.build())
                .baseUrl(authApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // authenticator() changes the shared builder itself, so every client built from baseClient
        // after this point also has it.
        OkHttpClient client = baseClient.authenticator(new SaxoAuthenticator(getAuthApiManager())).build();

        // Retrofit tries converters in order, so String and primitive bodies are handled as plain
        // text by Scalars, and every other type falls through to Gson.
        eventsRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(eventsUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mainRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        notificationsRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(notificationsUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        exponeaRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://api.exponea.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        schedulersApi = new SchedulersProvider();
    }

    @Override
    public Retrofit getRetrofit() {
        return authRetrofit;
    }

    @Override
    public BaseApiManager getBaseApiManager() {
        // Retrofit.create builds a new proxy on every call, so callers can keep and reuse the
        // returned instance.
        return mainRetrofit.create(BaseApiManager.class);
    }

    @Override
    public AuthApiManager getAuthApiManager() {
        return authRetrofit.create(AuthApiManager.class);
    }

    @Override
    public EventsApiManager getEventsApiManager() {
        return eventsRetrofit.create(EventsApiManager.class);
    }

    @Override
    public ExponeaApiManager getExponeaApiManager() {
        return exponeaRetrofit.create(ExponeaApiManager.class);
    }

    @Override
    public <Response> Disposable execute(Observable<Response> observable, SubscribeApi<Response> subscribeApi) {
        // Network work runs on the background scheduler and both callbacks run on the UI
        // scheduler. Disposing the returned Disposable drops any result not yet delivered.
        return observable.subscribeOn(schedulersApi.background())
                .observeOn(schedulersApi.ui())
                .subscribe(subscribeApi::onResponse, subscribeApi::onError);
    }

    private void enableTls(OkHttpClient.Builder client) {
        final LoggingManagerApi loggerManager = AppServices.get(LoggingManagerApi.class);

        loggerManager.debug(Logger.Category.SaxoCore, "Enabling HTTPS compatibility mode");

        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp needs the X509TrustManager together with the socket factory, so anything
            // other than exactly one such manager is rejected and ends in the catch below.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            client.sslSocketFactory(new TLSSocketFactory(), trustManager);
            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1)
                    .build();

            List<ConnectionSpec> specs = new ArrayList<>();
            specs.add(cs);
            specs.add(ConnectionSpec.COMPATIBLE_TLS);
            specs.add(ConnectionSpec.CLEARTEXT);

            client.connectionSpecs(specs);
            // This also changes the default for every HttpsURLConnection in the process, not just
            // for OkHttp.
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
        } catch (Exception exc) {
            // On failure the builder keeps whatever TLS settings were applied before the
            // exception, and construction continues.
            loggerManager.error(Logger.Category.SaxoCore, "Error while setting TLS", exc);
        }
    }
}
