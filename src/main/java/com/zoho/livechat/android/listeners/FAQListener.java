/*
 * Callback pair for an article request; receivers must cast the elements of the untyped list.
 */
package com.zoho.livechat.android.listeners;

import java.util.ArrayList;

/** Receives the knowledge base articles (SalesIQArticle items), or an error code with its message. */
public interface FAQListener {
    void onSuccess(ArrayList articles);

    void onFailure(int code, String message);
}
