/*
 * Declares connectivity checks; Status in getStatus is a type parameter of the method, chosen by
 * the caller.
 */
package com.torbelor.read.core.services.api;

public interface NetworkApi {
    public <Status> Status getStatus();

    public boolean isConnected();
}
