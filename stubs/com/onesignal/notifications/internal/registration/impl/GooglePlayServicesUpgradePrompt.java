// Stand-in for OneSignal (not served): its prompt to update Google Play services.
package com.onesignal.notifications.internal.registration.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for OneSignal's GooglePlayServicesUpgradePrompt (OneSignal is not served): the prompt
 * that asks the user to update Google Play services. Only its dialog's button handling is called
 * (app.chat.ui.DialogClickListener2, whose other kinds share the dispatcher): the positive button
 * opens the Play services page of the store, any other button closes the dialog.
 */
public class GooglePlayServicesUpgradePrompt {

    static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    /** The button handling of the prompt's dialog. */
    public static final class DialogActions {

        private DialogActions() {
        }

        public static void onClick(GooglePlayServicesUpgradePrompt prompt, Activity activity, DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE && activity != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLAY_SERVICES_PACKAGE));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + PLAY_SERVICES_PACKAGE)));
                }
            }
            dialog.dismiss();
        }
    }
}
