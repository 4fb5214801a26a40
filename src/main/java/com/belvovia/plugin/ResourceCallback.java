/*
 * One listener object that answers a Flutter MethodChannel call for several SDK listener
 * interfaces. Which onSuccess overload runs depends on the interface the SDK calls back through.
 * callbackType only changes the no-argument success value and the error code format. Lists and
 * resources are converted by DeleteRunnable before being sent.
 */
package com.belvovia.plugin;

import com.zoho.livechat.android.listeners.ConversationListener;
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourceCategoryListener;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourceListener;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

import app.notification.VisitorInfo;

import io.flutter.plugin.common.MethodChannel;

public final class ResourceCallback implements OpenResourceListener, ConversationListener, ResourceListener, ResourceCategoryListener {

    public final MethodChannel.Result result;

    public final int callbackType;

    public ResourceCallback(MethodChannel.Result result, int i) {
        this.callbackType = i;
        this.result = result;
    }

    @Override
    public final void onFailure(int i, String str) {
        // Type 2 builds the error code with ErrorMessages.getLocalizedError and an empty default;
        // every other type uses LiveChatUtil.getString of the code.
        switch (this.callbackType) {
            case 0:
                String string = LiveChatUtil.getString(i);
                this.result.error(string, str, null);
                return;
            case 1:
                String string2 = LiveChatUtil.getString(i);
                this.result.error(string2, str, null);
                return;
            case 2:
                String localizedError = ErrorMessages.getLocalizedError(i, "");
                this.result.error(localizedError, str, null);
                return;
            case 3:
                String string3 = LiveChatUtil.getString(i);
                this.result.error(string3, str, null);
                return;
            default:
                String string4 = LiveChatUtil.getString(i);
                this.result.error(string4, str, null);
                return;
        }
    }

    @Override
    public final void onSuccess() {
        int i = this.callbackType;
        MethodChannel.Result channelResult = this.result;
        // Type 0 replies Boolean.TRUE; every other type replies the string "SUCCESS".
        switch (i) {
            case 0:
                channelResult.success(Boolean.TRUE);
                return;
            default:
                channelResult.success("SUCCESS");
                return;
        }
    }

    @Override
    public final void onSuccess(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(DeleteRunnable.toVisitorInfoMap((VisitorInfo) arrayList.get(i), false));
        }
        this.result.success(arrayList2);
    }

    @Override
    public final void onSuccess(List list) {
        this.result.success(DeleteRunnable.toResourceList(list));
    }

    @Override
    public final void onSuccess(Resource resource) {
        this.result.success(DeleteRunnable.toResourceMap(resource));
    }
}
