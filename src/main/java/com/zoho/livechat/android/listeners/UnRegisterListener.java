/*
 * Success carries nothing; failure reports a numeric code and a message.
 */
package com.zoho.livechat.android.listeners;

/** Hears how unregistering the current visitor ended. */
public interface UnRegisterListener {
    void onSuccess();

    void onFailure(int code, String message);
}
