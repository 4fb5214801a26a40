/*
 * Success carries no data; failure carries a numeric code alongside a readable message.
 */
package com.zoho.livechat.android.listeners;

/**
 * Hears how an SDK initialisation ended: success, or an error code with its message (for example
 * 600 when there is no network).
 */
public interface InitListener {
    void onInitSuccess();

    void onInitError(int code, String message);
}
