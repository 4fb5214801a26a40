/*
 * Paged-list callback: moreDataAvailable tells the caller whether to request another page, and the
 * list itself is raw-typed.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.listeners;

import java.util.List;

/**
 * Receives one page of knowledge-base resources and whether more exist beyond it, or an error code
 * with its message.
 */
public interface ResourcesListener {
    void onSuccess(List resources, boolean moreDataAvailable);

    void onFailure(int code, String message);
}
