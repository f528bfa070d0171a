/*
 * Process-wide service locator: register puts an object under its class in one of two concurrent
 * maps, and get checks the default map first, then the keep-alive map, and returns null if neither
 * holds the class. Only the default map is emptied by clearDefault, and whether that map is empty
 * decides areUserServicesAvailable.
 */
package com.torbelor.read.core.services;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Incredibly simple service locator.
 */
public class AppServices {
    private static final ConcurrentHashMap<Class<?>, Object> sDefaultServiceMap = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class<?>, Object> sKeepAliveServiceMap = new ConcurrentHashMap<>();

    /**
     * The first registration wins, and a later call for the same class is ignored until
     * clearDefault. A null object makes ConcurrentHashMap throw NullPointerException.
     */
    public static <T> void register(Class<T> serviceClass, T serviceObject) {
        if (!sDefaultServiceMap.containsKey(serviceClass)) {
            sDefaultServiceMap.put(serviceClass, serviceObject);
        }
    }

    public static <T> void registerKeepAlive(Class<T> serviceClass, T serviceObject) {
        if (!sKeepAliveServiceMap.containsKey(serviceClass)) {
            sKeepAliveServiceMap.put(serviceClass, serviceObject);
        }
    }

    public static <T> T get(Class<T> serviceClass) {
        if (sDefaultServiceMap.containsKey(serviceClass)) {
            return serviceClass.cast(sDefaultServiceMap.get(serviceClass));
        }
        if (sKeepAliveServiceMap.containsKey(serviceClass)) {
            return serviceClass.cast(sKeepAliveServiceMap.get(serviceClass));
        }
        return null;
    }

    public static void clearDefault() {
        sDefaultServiceMap.clear();
    }

    public static boolean areUserServicesAvailable() {
        return !sDefaultServiceMap.isEmpty();
    }
}
