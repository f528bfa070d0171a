/*
 * Declares the store for the signed-in user's authentication state: tokens and ids from an
 * AuthResponse, an email and password kept for offline and biometric sign-in, an auth error
 * message, trial availability and a tracking flag.
 */
package com.torbelor.read.core.services.api;

import com.torbelor.read.core.net.model.responsemodel.AuthResponse;

public interface AuthDataApi {

    /**
     * Returns a boxed Boolean, so using the result directly in a condition throws
     * NullPointerException if an implementation returns null.
     */
    Boolean isUserAuthDataSet();
    void storeData(AuthResponse response);
    void storeData(AuthResponse response, String email, String password);
    void storeOfflineData(String email, String password, String data, String rawJsonCache);
    void storeAuthErrorMessage(String message);
    void refreshData();
    void clearRefreshToken();
    String getAuthID();
    String getAccessToken();
    String getAccessTokenType();
    String getRefreshToken();
    String getUserEmail();
    String getErrorResponseMessage();
    String getUserUUID();
    String getUserPassword();
    boolean getIsOffline();
    boolean hasCredentials();
    boolean isRefreshTokenSet();
    boolean hasCredentialsForBiometrics();
    boolean getIsTrialAvailable();
    void storePremiumTrialInfo(boolean isTrialAvailable);
    boolean isExponeaTrackingEnabled();
    void setExponeaTrackingEnabled(boolean isExponeaTrackingEnabled);

}
