/*
 * Handles the result of unregistering by setting chat visibility for ChatComponent.screenshot to
 * false, doing the same on failure as on success and sending nothing back.
 */
package com.belvovia.plugin;

import com.zoho.livechat.android.listeners.UnRegisterListener;
import com.zoho.salesiqembed.ZohoSalesIQ;

import chatui.ChatComponent;

public final class UnRegisterCallback implements UnRegisterListener {
    @Override // com.zoho.livechat.android.listeners.UnRegisterListener
    public final void onFailure(int i, String str) {
        ZohoSalesIQ.Chat.setVisibility(ChatComponent.screenshot, false);
    }

    @Override // com.zoho.livechat.android.listeners.UnRegisterListener
    public final void onSuccess() {
        ZohoSalesIQ.Chat.setVisibility(ChatComponent.screenshot, false);
    }
}
