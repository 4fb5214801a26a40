/*
 * Four overloads let the app report the action's success or failure, with or without a message
 * string.
 */
package com.zoho.livechat.android.listeners;

/**
 * Completes a custom action that the app was asked to perform; the string forms carry a detail
 * message with the outcome.
 */
public interface SalesIQCustomActionListener {
    void onSuccess();

    void onSuccess(String message);

    void onFailure();

    void onFailure(String message);
}
