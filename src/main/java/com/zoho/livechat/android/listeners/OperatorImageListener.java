/*
 * Success hands over a ready Drawable; failure gives a code and a message instead of an image.
 */
package com.zoho.livechat.android.listeners;

import android.graphics.drawable.Drawable;

/** Receives an attender's image, or an error code with its message (607 when loading fails). */
public interface OperatorImageListener {
    void onSuccess(Drawable drawable);

    void onFailure(int code, String message);
}
