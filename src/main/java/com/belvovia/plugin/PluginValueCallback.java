/*
 * Sends one SDK ChatCallback result back over a Flutter MethodChannel with no one-shot flag, so
 * each onResult call answers the same result. Type 0 expects VisitorInfo data, converted by
 * DeleteRunnable.toVisitorInfoMap, and any other type expects a notification payload, converted by
 * toPayloadMap. Failures become channel errors coded with LiveChatUtil.getString of the status
 * code, or "100" when no status exists.
 */
package com.belvovia.plugin;

import android.app.Application;

import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.notification.VisitorInfo;

import io.flutter.plugin.common.MethodChannel;

import callbacks.ChatCallback;

import results.BooleanResult;
import results.ChatStatus;

public final class PluginValueCallback implements ChatCallback {

    public final MethodChannel.Result result;

    public final int callbackType;

    public PluginValueCallback(MethodChannel.Result result, int i) {
        this.callbackType = i;
        this.result = result;
    }

    @Override
    public final void onResult(BooleanResult result) {
        int i = this.callbackType;
        MethodChannel.Result channelResult = this.result;
        switch (i) {
            case 0:
                Application application = DeleteRunnable.appContext;
                // Both success and non-null data are required here; a success without data is
                // reported as an error.
                if (result.isSuccess() && result.getData() != null) {
                    channelResult.success(DeleteRunnable.toVisitorInfoMap((VisitorInfo) result.getData(), false));
                    return;
                }
                ChatStatus status = result.getStatus();
                if (status != null) {
                    channelResult.error(LiveChatUtil.getString(status.getCode()), status.getMessage(), null);
                    return;
                } else {
                    channelResult.error("100", "Unknown error", null);
                    return;
                }
            default:
                // Only success is checked on this branch, so null data is passed to toPayloadMap
                // as it is.
                if (result.isSuccess()) {
                    channelResult.success(DeleteRunnable.toPayloadMap((SalesIQNotificationPayload) result.getData()));
                    return;
                }
                ChatStatus status2 = result.getStatus();
                if (status2 != null) {
                    channelResult.error(LiveChatUtil.getString(status2.getCode()), status2.getMessage(), null);
                    return;
                } else {
                    channelResult.error("100", "Unknown error", null);
                    return;
                }
        }
    }
}
