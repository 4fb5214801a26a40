/*
 * Success carries nothing; failure reports a numeric code and a message.
 */
package com.zoho.livechat.android.listeners;

/** Hears how registering a visitor under the app's user id ended. */
public interface RegisterListener {
    void onSuccess();

    void onFailure(int code, String message);
}
