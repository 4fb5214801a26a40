/*
 * Reports the outcome of a registration call to Flutter: failure sends a channel error, while
 * success sets chat visibility for ChatComponent.screenshot to false and then replies "Success".
 */
package com.belvovia.plugin;

import com.zoho.livechat.android.listeners.RegisterListener;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import chatui.ChatComponent;

import io.flutter.plugin.common.MethodChannel;

public final class RegisterCallback implements RegisterListener {

    public final MethodChannel.Result result;

    public RegisterCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override // com.zoho.livechat.android.listeners.RegisterListener
    public final void onFailure(int i, String str) {
        // The numeric failure code becomes the error code string through LiveChatUtil.getString;
        // the SDK message is passed unchanged.
        String string = LiveChatUtil.getString(i);
        this.result.error(string, str, null);
    }

    @Override // com.zoho.livechat.android.listeners.RegisterListener
    public final void onSuccess() {
        ZohoSalesIQ.Chat.setVisibility(ChatComponent.screenshot, false);
        this.result.success("Success");
    }
}
