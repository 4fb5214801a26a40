/*
 * Exposes the display-card image lookup of d_2 under a readable name; it holds no state and cannot
 * be instantiated.
 */
package com.zoho.salesiqembed;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/** The display-card image lookup under the name the input rows call it by; d_2.h does the work. */
public final class EmbedUtils {
    private EmbedUtils() {
    }

    public static String getDisplayCardImage(Message message) {
        return d_2.h(message);
    }
}
