/*
 * Persists authentication and account state in CorePreferences and reads it back. Tokens and ids
 * are read through an in-memory snapshot of the keys listed in NET_AUTH_ARRAY. The snapshot is
 * filled by the constructor and by refreshData, while every store method writes only to
 * preferences, so callers must call refreshData before the getters reflect newly stored tokens or
 * ids. Password, offline, trial, error-message and Exponea values are always read straight from
 * preferences.
 */
package com.torbelor.read.core.net.data;

import android.text.TextUtils;

import com.torbelor.read.core.net.NetConstants;
import com.torbelor.read.core.net.model.responsemodel.AuthResponse;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.core.utils.CorePreferences;

import java.util.HashMap;
import java.util.Map;

public final class AuthData implements AuthDataApi {

    /**
     * The snapshot is keyed by preference name. A key missing from it, or cached as null, falls
     * back to a live preference read in getValue.
     */
    private final Map<String, String> authDataHolder = new HashMap<>();

    public AuthData() {
        refreshData();
    }

    @Override
    public void clearRefreshToken() {
        // Writes an empty string rather than removing the key. isRefreshTokenSet treats both empty
        // and null as unset, but getRefreshToken keeps returning the snapshot value until
        // refreshData runs.
        CorePreferences.INSTANCE.putStringData("refresh_token", "");
    }

    @Override
    public boolean isRefreshTokenSet() {
        final String refreshToken = CorePreferences.INSTANCE.getStringData("refresh_token");
        return refreshToken != null && !refreshToken.equals("");
    }

    @Override
    public void storeData(final AuthResponse authResponse) {
        CorePreferences.INSTANCE.putStringData("access_token", authResponse.getAccessToken());
        CorePreferences.INSTANCE.putStringData("refresh_token", authResponse.getRefreshToken());
        CorePreferences.INSTANCE.putStringData("token_type", authResponse.getTokenType());
        CorePreferences.INSTANCE.putStringData("id", authResponse.getUuid());
        CorePreferences.INSTANCE.putStringData("auth_id", authResponse.getAuthId());
    }

    @Override
    public void storeData(final AuthResponse authResponse, final String email, final String password) {
        CorePreferences.INSTANCE.putStringData("email", email);
        CorePreferences.INSTANCE.putStringData("password", password);

        storeData(authResponse);
    }

    @Override
    public void storeOfflineData(final String email, final String password, final String uuid, final String authId) {
        // Switches to offline mode: blanks the previous ids and sets the offline flag, leaving the
        // stored tokens as they were.
        CorePreferences.INSTANCE.putStringData("previous_id", "");
        CorePreferences.INSTANCE.putStringData("previous_auth_id", "");
        CorePreferences.INSTANCE.putBoolData("is_offline", true);

        CorePreferences.INSTANCE.putStringData("email", email);
        CorePreferences.INSTANCE.putStringData("password", password);
        CorePreferences.INSTANCE.putStringData("id", uuid);
        CorePreferences.INSTANCE.putStringData("auth_id", authId);
    }

    @Override
    public void storePremiumTrialInfo(boolean isAvailable) {
        CorePreferences.INSTANCE.putBoolData("is_trial_available", isAvailable);
    }

    @Override
    public void refreshData() {
        // Keys outside NET_AUTH_ARRAY never enter the map, because only this loop fills it, so
        // getValue reads those keys live each time.
        for (final String key : NetConstants.NET_AUTH_ARRAY) {
            authDataHolder.put(key, CorePreferences.INSTANCE.getStringData(key));
        }
    }

    @Override
    public boolean hasCredentials() {
        // && binds tighter than ||, so this is true when an email is stored and the offline flag
        // is set, or when both id and auth id are non-empty. Example: email set, offline false, id
        // set and auth id empty gives false.
        return !TextUtils.isEmpty(getUserEmail())
                && getIsOffline()
                || (!TextUtils.isEmpty(getUserUUID())
                && !TextUtils.isEmpty(getAuthID()));
    }

    @Override
    public boolean hasCredentialsForBiometrics() {
        // The email comes from the snapshot, and the password comes directly from preferences.
        return !TextUtils.isEmpty(getUserEmail()) && !TextUtils.isEmpty(getUserPassword());
    }

    @Override
    public String getUserEmail() {
        return getValue("email");
    }

    @Override
    public String getAuthID() {
        return getValue("auth_id");
    }

    @Override
    public String getUserUUID() {
        return getValue("id");
    }

    @Override
    public String getAccessToken() {
        return getValue("access_token");
    }

    @Override
    public String getRefreshToken() {
        return getValue("refresh_token");
    }

    @Override
    public String getAccessTokenType() {
        return getValue("token_type");
    }

    @Override
    public String getUserPassword() {
        return CorePreferences.INSTANCE.getStringData("password", null);
    }

    @Override
    public boolean getIsOffline() {
        return CorePreferences.INSTANCE.getBoolValue("is_offline", false);
    }

    @Override
    public boolean getIsTrialAvailable() {
        return CorePreferences.INSTANCE.getBoolValue("is_trial_available", false);
    }

    @Override
    public void storeAuthErrorMessage(final String errorBody) {
        CorePreferences.INSTANCE.putStringData("auth.error.message", errorBody);
    }

    @Override
    public String getErrorResponseMessage() {
        return CorePreferences.INSTANCE.getStringData("auth.error.message", null);
    }

    @Override
    public Boolean isUserAuthDataSet() {
        final String uuid = getUserUUID();
        final String authID = getAuthID();
        // Same test as the second half of hasCredentials, boxed as Boolean; it never returns null.
        return uuid != null && !uuid.isEmpty() && authID != null && !authID.isEmpty();
    }

    private String getValue(final String key) {
        String value = authDataHolder.get(key);
        // A cached empty string is returned as is, and only null triggers the preference read.
        return value == null ? CorePreferences.INSTANCE.getStringData(key) : value;
    }

    @Override
    public void setExponeaTrackingEnabled(final boolean forceExponea) {
        CorePreferences.INSTANCE.putBoolData("exponea.tracking.enabled", forceExponea);
    }

    @Override
    public boolean isExponeaTrackingEnabled() {
        // Uses the single-argument getter, so the value when unset is whatever default
        // CorePreferences supplies.
        return CorePreferences.INSTANCE.getBoolValue("exponea.tracking.enabled");
    }
}
