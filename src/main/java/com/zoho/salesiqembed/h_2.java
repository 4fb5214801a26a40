/*
 * Two static helpers: one turns the activity's title into the page name for trigger requests, the
 * other forwards article opening to EmbedActions.
 */
package com.zoho.salesiqembed;

import android.app.Activity;

import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;

/**
 * The page a trigger request is made from: the title of the activity on screen; null when there
 * is none.
 */
public final class h_2 {

    private h_2() {
    }

    public static String a(Activity activity) {
        // A title that is not a String is converted with toString; a null activity and a null
        // title both give null.
        CharSequence title = activity != null ? activity.getTitle() : null;
        return title != null ? title.toString() : null;
    }

    /** Opens the resource on the article screen (EmbedActions.openResource), under the name the article cards use. */
    public static void c(f_2 type, String id, OpenResourceListener listener) {
        EmbedActions.openResource(type, id, listener);
    }
}
