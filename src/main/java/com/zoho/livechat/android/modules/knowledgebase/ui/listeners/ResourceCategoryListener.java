/*
 * Callback for category lists; the list is raw-typed, so its element type is set only by the code
 * that fills it.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.listeners;

import java.util.List;

/**
 * Receives a list of knowledge-base resources (a department's or parent category's categories, or
 * the resources of a list request), or an error code with its message.
 */
public interface ResourceCategoryListener {
    void onSuccess(List resources);

    void onFailure(int code, String message);
}
