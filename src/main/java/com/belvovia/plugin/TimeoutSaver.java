/*
 * Stores a timeout given in seconds in the preferences returned by AppConfig, under the key
 * "timeout" as milliseconds; for example, 30 is saved as 30000.
 */
package com.belvovia.plugin;

import android.content.SharedPreferences;

import com.zoho.livechat.android.provider.MobilistenInitProvider;

import config.AppConfig;

public final class TimeoutSaver implements Runnable {

    public final long timeout;

    public TimeoutSaver(long j) {
        this.timeout = j;
    }

    @Override
    public final void run() {
        // seconds to milliseconds
        long timeoutMillis = this.timeout * 1000L;
        // The provider's Application, which AppConfig.getPreferences reads.
        Object settingsStore = MobilistenInitProvider.L;
        // When no preferences are available, nothing is saved; apply writes asynchronously.
        if (AppConfig.getPreferences() != null) {
            SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
            editor.putLong("timeout", timeoutMillis);
            editor.apply();
        }
    }
}
