// Stand-in for OneSignal (not served): an in-app message.
package com.onesignal.inAppMessages.internal;

/**
 * Stand-in for OneSignal's in-app message (OneSignal is not served): R8 merged the click of its
 * prompt alert into app.chat.ui.DialogClickListener (any kind but 0 and 1), which hands this message
 * on to {@link j_2}. Only its id is kept.
 */
public final class a_2 {
    public final String messageId;

    public a_2(String messageId) {
        this.messageId = messageId;
    }
}
