package com.torbelor.read.core.net.rx;

/**
 * Abstract class used for avoiding unnecessary empty implementations
 * of the SubscribeApi interface.
 */
public abstract class SubscribeHandler<T> implements SubscribeApi<T> {

    /**
     * Subclasses override only what they need. Unless onError is overridden, errors are silently
     * dropped.
     */
    @Override
    public void onResponse(T response) {
        //empty
    }

    @Override
    public void onError(Throwable e) {
        //empty
    }
}
