/*
 * Receives the outcome of SDK initialization and moves the follow-up work onto the main thread. An
 * error posts an InitErrorRunnable carrying the error code and message. On success, when both a
 * configuration and the SDK application manager exist, it copies the plugin configuration into
 * CallWebhook and refreshes the launcher. It then sets chat visibility for
 * ChatComponent.screenshot to false and posts a TaskRunnable built with this listener.
 */
package com.belvovia.plugin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.salesiqembed.ZohoSalesIQ;

import appconfig.CallWebhook;

import app.tasks2.TaskRunnable;

import chatui.ChatComponent;

import runnables.InitErrorRunnable;

import io.flutter.plugin.common.MethodChannel;

import launcher.LauncherManager;

import pluginconfig.PluginConfig;

public final class InitCallback implements InitListener {

    public final PluginConfig config;

    /**
     * Shared by reference with the creator, so runnables that receive this listener see and change
     * the same flag.
     */
    public final boolean[] called;

    public final MethodChannel.Result result;

    public InitCallback(PluginConfig pluginConfig, MethodChannel.Result result, boolean[] called) {
        this.config = pluginConfig;
        this.result = result;
        this.called = called;
    }

    @Override // com.zoho.livechat.android.listeners.InitListener
    public final void onInitError(int i, String str) {
        new Handler(Looper.getMainLooper()).post(new InitErrorRunnable(this, i, str, 3));
    }

    @Override // com.zoho.livechat.android.listeners.InitListener
    public final void onInitSuccess() {
        PluginConfig pluginConfig = this.config;
        if (pluginConfig != null && ZohoLiveChat.getApplicationManager() != null) {
            CallWebhook.activeConfig = pluginConfig;
            CallWebhook.pendingConfig = pluginConfig;
            LauncherManager.refreshLauncherState(false);
        }
        Application application = DeleteRunnable.appContext;
        ZohoSalesIQ.Chat.setVisibility(ChatComponent.screenshot, false);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(24, this));
    }
}
