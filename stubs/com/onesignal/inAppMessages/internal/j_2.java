// Stand-in for OneSignal (not served): its in-app messages manager.
package com.onesignal.inAppMessages.internal;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for OneSignal's in-app messages manager (OneSignal is not served; nothing in the app
 * starts it): the visitor's answer to a message's prompt alert (app.chat.ui.DialogClickListener, any
 * kind but 0 and 1) closes the alert and leaves the message's prompts with the manager, in order,
 * as the ones still to show; OneSignal's own prompt screens are not here to show them.
 */
public final class j_2 {
    /** The prompts still to show, by in-app message id. */
    public final Map<String, List<Object>> pendingPrompts = new LinkedHashMap<>();

    public static void a(j_2 manager, a_2 message, List prompts, DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.pendingPrompts.put(message.messageId, new ArrayList<Object>(prompts));
    }
}
