/*
 * Reads a message's display-card image and treats a missing message, meta, card or blank image
 * alike, as null; EmbedUtils forwards to it.
 */
package com.zoho.salesiqembed;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/**
 * Message helper of the SDK's own code that R8 placed in this package; the chat screen's card
 * holders call it before showing a card image.
 */
public final class d_2 {

    private d_2() {
    }

    /** The image of the message's display card, or null when the message carries none. */
    public static String h(Message message) {
        if (message == null || message.getMeta() == null || message.getMeta().getDisplayCard() == null) {
            return null;
        }
        String image = message.getMeta().getDisplayCard().getImage();
        // Blank text counts as no image: "  " gives null, while " a.png " is returned untrimmed.
        return image == null || image.trim().isEmpty() ? null : image;
    }
}
