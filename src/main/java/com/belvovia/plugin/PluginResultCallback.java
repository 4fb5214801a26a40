/*
 * Turns one SDK ChatCallback result into the single reply a Flutter MethodChannel call expects.
 * The shared called array acts as a one-shot latch: a reply is sent only while its first slot is
 * true, and that slot is cleared first. callbackType picks what a success looks like. Type 0 sends
 * the string "Success", while the other types send the VisitorInfo data converted by
 * DeleteRunnable.toVisitorInfoMap, and types 2 and above also require that data to be present.
 * Every failure becomes a channel error.
 */
package com.belvovia.plugin;

import android.app.Application;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.notification.VisitorInfo;

import io.flutter.plugin.common.MethodChannel;

import callbacks.ChatCallback;

import results.BooleanResult;
import results.ChatStatus;

public final class PluginResultCallback implements ChatCallback {

    public final MethodChannel.Result result;

    // set until the channel has been answered once
    public final boolean[] called;

    /**
     * Selects the reply format; any value other than 0, 1 or 2 takes the default branch, which
     * behaves exactly like 2.
     */
    public final int callbackType;

    public PluginResultCallback(boolean[] called, MethodChannel.Result result, int i) {
        this.callbackType = i;
        this.called = called;
        this.result = result;
    }

    @Override
    public final void onResult(BooleanResult response) {
        MethodChannel.Result result = this.result;
        boolean[] called = this.called;
        switch (this.callbackType) {
            case 0:
                {
                    Application application = DeleteRunnable.appContext;
                    // Clearing the flag before answering means a repeated or late result on the
                    // same array is dropped, since a MethodChannel.Result may be answered only
                    // once.
                    if (called[0]) {
                        called[0] = false;
                        if (response.isSuccess()) {
                            result.success("Success");
                        } else {
                            // The error code sent to Flutter is LiveChatUtil.getString of the
                            // status code, and the message is the status message; with no status,
                            // the fixed pair "100" and "Unknown error" is used.
                            ChatStatus status = response.getStatus();
                            if (status != null) {
                                result.error(LiveChatUtil.getString(status.getCode()), status.getMessage(), null);
                            } else {
                                result.error("100", "Unknown error", null);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    Application application = DeleteRunnable.appContext;
                    if (called[0]) {
                        called[0] = false;
                        if (response.isSuccess()) {
                            // Unlike types 2 and above, the data is not checked for null before
                            // the conversion.
                            result.success(DeleteRunnable.toVisitorInfoMap((VisitorInfo) response.getData(), false));
                        } else {
                            ChatStatus status = response.getStatus();
                            if (status != null) {
                                result.error(LiveChatUtil.getString(status.getCode()), status.getMessage(), null);
                            } else {
                                result.error("100", "Unknown error", null);
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    Application application = DeleteRunnable.appContext;
                    if (called[0]) {
                        called[0] = false;
                        // Success with null data falls through to the error path; for example, a
                        // successful result with neither data nor status yields error "100",
                        // "Unknown error".
                        if (response.isSuccess() && response.getData() != null) {
                            result.success(DeleteRunnable.toVisitorInfoMap((VisitorInfo) response.getData(), false));
                        } else {
                            ChatStatus status = response.getStatus();
                            if (status != null) {
                                result.error(LiveChatUtil.getString(status.getCode()), status.getMessage(), null);
                            } else {
                                result.error("100", "Unknown error", null);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    Application application = DeleteRunnable.appContext;
                    if (called[0]) {
                        called[0] = false;
                        if (response.isSuccess() && response.getData() != null) {
                            result.success(DeleteRunnable.toVisitorInfoMap((VisitorInfo) response.getData(), false));
                        } else {
                            ChatStatus status = response.getStatus();
                            if (status != null) {
                                result.error(LiveChatUtil.getString(status.getCode()), status.getMessage(), null);
                            } else {
                                result.error("100", "Unknown error", null);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
