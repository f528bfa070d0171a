package com.torbelor.read.saxolib.network;

/**
 * Enum to represent The types of Connection.
 *
 */
public enum ConnectionType {
    /**
     * Ethernet and Wi-Fi share one value, so callers can't tell them apart.
     */
    TYPE_ETHERNET_OR_WIFI, TYPE_MOBILE, TYPE_NOT_CONNECTED
}
