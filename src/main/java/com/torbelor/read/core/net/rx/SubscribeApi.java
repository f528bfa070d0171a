package com.torbelor.read.core.net.rx;

/**
 * Subscribe api used for receiving request results.
 */
public interface SubscribeApi<T> {

    /**
     * Called with a successful result. Failures go to onError instead.
     */
    void onResponse(T response);

    void onError(Throwable e);
}
