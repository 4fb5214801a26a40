/*
 * Reacts to the result of starting a chat, or of fetching a notification payload, with the mode
 * set by the constructor in `kind`. For a chat start, it decides from the result's success and
 * status whether to open the chat screen through ChatStarter.startChatActivity, reopen an existing
 * chat, or only report a status through ChatStarter.notifyResult, which also drops the key from
 * the initiating chats. For a payload, a successful value is put into the intent as "payload" and
 * a notification is shown. The Object fields are read with different types in each mode.
 */
package app.chat.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;

import push.NotificationHelper;

import callbacks.ChatCallback;
import config.AppConfig;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import results.BooleanResult;
import results.ChatStatus;
import app.util.ToastUtil;
import kotlin.jvm.internal.Ref;

public final class ChatStartCallback implements ChatCallback {
    public final Object callback;
    public final Object context;
    public final Object host;
    public final Object intent;
    public final String key;
    public final String question;
    /**
     * The notification constructor sets 1 and the chat-start constructor sets 0; any value other
     * than 0 takes the notification branch.
     */
    public final int kind;
    public final String chatId;

    public ChatStartCallback(Context context, Intent intent, Bitmap bitmap, Bundle bundle, String chatId, String key, String question) {
        this.kind = 1;
        this.intent = intent;
        this.context = context;
        this.chatId = chatId;
        this.key = key;
        this.question = question;
        // In this mode callback holds the bitmap and host holds the bundle. In the chat-start mode
        // they hold the callback and the activity, while intent and context hold the department id
        // and department name.
        this.callback = bitmap;
        this.host = bundle;
    }

    public ChatStartCallback(String chatId, String key, ChatCallback chatCallback, Activity activity, String question, String departmentId, String departmentName) {
        this.kind = 0;
        this.chatId = chatId;
        this.key = key;
        this.callback = chatCallback;
        this.host = activity;
        this.question = question;
        this.intent = departmentId;
        this.context = departmentName;
    }

    @Override
    public final void onResult(BooleanResult booleanResult) {
        switch (this.kind) {
            case 0: {
                // Filled with the existing chat's chid when one is found. startChatActivity reads
                // it as the chid extra when it gets no chat object, and falls back to the key
                // while it is still null.
                Ref.ObjectRef chatHolder = new Ref.ObjectRef();
                boolean isSuccess = booleanResult.isSuccess();
                String key = this.key;
                String question = this.question;
                ChatCallback chatCallback = (ChatCallback) this.callback;
                Activity activity = (Activity) this.host;
                String departmentId = (String) this.intent;
                String departmentName = (String) this.context;
                if (isSuccess) {
                    // Success alone does not open the screen: when AppConfig disallows chat, the
                    // caller gets FAILED and a toast is shown instead.
                    if (AppConfig.isChatAllowed()) {
                        // 896 is 128+256+512, so all three flag bits are set: reopening is left
                        // off, no chat object is passed, and the callback is registered under the
                        // key.
                        ChatStarter.startChatActivity(key, chatCallback, activity, question, departmentId, chatHolder, departmentName, null, 896);
                    } else {
                        ChatStarter.notifyResult(chatCallback, key, ChatStatus.FAILED);
                        ToastUtil.showToast(R.string.livechat_something_went_wrong);
                    }
                } else {
                    if (Intrinsics.areEqual(booleanResult.getStatus(), ChatStatus.CHAT_EXISTS)) {
                        // The chat is looked up by chatId, while every status below is reported
                        // under key.
                        SalesIQChat chatWithAnyId = LiveChatUtil.getChatWithAnyId(this.chatId);
                        boolean canReopen = false;
                        if (chatWithAnyId != null) {
                            chatHolder.element = chatWithAnyId.getChid();
                            // Only a chat with status 3 or 4 can be reopened. Any other status, or
                            // no chat found, falls through to the status checks below.
                            canReopen = chatWithAnyId.getStatus() == 4 || chatWithAnyId.getStatus() == 3;
                        }
                        if (canReopen) {
                            // When multiple chats are disabled, any open chat blocks the reopen,
                            // and the caller gets MULTIPLE_CHATS_DISABLED.
                            if (LiveChatUtil.isMultipleChatsDisabled()) {
                                Collection<String> allOpenChatIds = LiveChatUtil.getAllOpenChatIds();
                                Intrinsics.checkNotNullExpressionValue(allOpenChatIds, "getAllOpenChatIds(...)");
                                if (!allOpenChatIds.isEmpty()) {
                                    ChatStarter.notifyResult(chatCallback, key, ChatStatus.MULTIPLE_CHATS_DISABLED);
                                    return;
                                }
                            }
                            if (LiveChatUtil.isReopenEnabled()) {
                                // 512 sets only the register bit, so reopening stays on and the
                                // found chat is kept. Its conversation id replaces the key in the
                                // initiating list and carries the callback.
                                ChatStarter.startChatActivity(key, chatCallback, activity, question, departmentId, chatHolder, departmentName, chatWithAnyId, 512);
                                return;
                            }
                            ChatStarter.notifyResult(chatCallback, key, ChatStatus.REOPEN_DISABLED);
                            return;
                        }
                    }
                    ChatStatus status = booleanResult.getStatus();
                    ChatStatus newChatStatus = ChatStatus.NEW_CHAT;
                    // NEW_CHAT is reported first, which also removes the key from the initiating
                    // chats, and then the screen opens. 384 is 128+256, so reopening is left off,
                    // no chat is passed and no callback is registered.
                    if (Intrinsics.areEqual(status, newChatStatus)) {
                        ChatStarter.notifyResult(chatCallback, key, newChatStatus);
                        ChatStarter.startChatActivity(key, chatCallback, activity, question, departmentId, chatHolder, departmentName, null, 384);
                    } else {
                        // Any other status goes to the caller, including CHAT_EXISTS for a chat
                        // that cannot be reopened. checkNotNull throws if the failed result
                        // carries no status.
                        ChatStatus failureStatus = booleanResult.getStatus();
                        Intrinsics.checkNotNull(failureStatus);
                        ChatStarter.notifyResult(chatCallback, key, failureStatus);
                    }
                }
                return;
            }
            default:
                // A failed payload result shows no notification.
                if (booleanResult.isSuccess()) {
                    // The value must be a Parcelable, or this cast throws.
                    Parcelable parcelable = (Parcelable) booleanResult.getValue();
                    Intent intent = (Intent) this.intent;
                    intent.putExtra("payload", parcelable);
                    Context context = (Context) this.context;
                    NotificationHelper.showNotification(context, intent, (Bitmap) this.callback, (Bundle) this.host, this.chatId, this.key, this.question);
                }
                return;
        }
    }
}
