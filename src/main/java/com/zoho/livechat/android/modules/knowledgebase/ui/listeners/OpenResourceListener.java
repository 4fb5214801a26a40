/*
 * Reports the outcome of opening a resource: onSuccess carries nothing, and onFailure carries a
 * numeric code and a message.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.listeners;

/** Told whether a knowledge-base resource could be opened, or the error code with its message. */
public interface OpenResourceListener {
    void onSuccess();

    void onFailure(int code, String message);
}
