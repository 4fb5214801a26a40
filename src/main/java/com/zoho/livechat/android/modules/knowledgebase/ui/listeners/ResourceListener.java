/*
 * Callback for a lookup of a single resource: success hands over one Resource entity, failure a
 * numeric code and a message.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.listeners;

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;

/** Receives one knowledge-base resource fetched by its id, or an error code with its message. */
public interface ResourceListener {
    void onSuccess(Resource resource);

    void onFailure(int code, String message);
}
