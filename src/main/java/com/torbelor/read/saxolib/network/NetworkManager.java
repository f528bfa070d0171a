/*
 * Implements `NetworkApi` by asking the Android `ConnectivityManager` for the active network. That
 * network's type is reduced to the three `ConnectionType` values, and `isConnected` builds on that
 * mapping.
 */
package com.torbelor.read.saxolib.network;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbelor.read.core.services.api.NetworkApi;

/**
 * Implementation of {@link NetworkApi}.
 *
 */
public class NetworkManager extends ContextWrapper implements NetworkApi {

    private ConnectivityManager connectivityManager;

    public NetworkManager(Context base) {
        super(base);
        connectivityManager = (ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <Status> Status getStatus() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // -1 stands for "no active network" and falls through to the default case.
        int type = -1;

        if (activeNetwork != null) {
            type = activeNetwork.getType();
        }


        // Only the mobile, Ethernet and Wi-Fi types count as connected; any other network type
        // also maps to TYPE_NOT_CONNECTED.
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return (Status) ConnectionType.TYPE_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_WIFI:
                return (Status) ConnectionType.TYPE_ETHERNET_OR_WIFI;
            default:
                return (Status) ConnectionType.TYPE_NOT_CONNECTED;
        }
    }

    @Override
    public boolean isConnected() {
        // Compares enum identity, which works because `getStatus` returns only `ConnectionType`
        // constants.
        return getStatus() != ConnectionType.TYPE_NOT_CONNECTED;
    }
}
