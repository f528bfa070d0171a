package com.torbelor.read.core.manager;

/**
 * Contract for sending analytics events. Callers supply the event identifiers, plus a time value
 * for timed events.
 */
public interface FirebaseHelperApi {
    /**
     * Sends analytics event with recently logged in user.
     */
    void sendLoginEvent();

    /**
     * Sends analytics event with trackable parameter.
     * @param eventId Event identifier.
     */
    void sendEvent(String eventId);

    /**
     * Sends analytics event with time spent on some place.
     * @param eventId Event identifier.
     * @param timeValue Time which particular action took.
     */
    void sendTimeTrackedEvent(String eventId, float timeValue);
}
