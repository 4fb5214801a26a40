/*
 * Runs a coroutine that starts a chat. It refreshes TimeUtil and, when an activity is given, asks
 * ChatInitiator to start the chat with a ChatStartCallback that later picks the outcome; without
 * an activity it reports NO_ACTIVITY. startChatActivity builds the ChatActivity intent, can
 * register the callback in ChatInitiator's shared initiating list and callback map, and starts the
 * conversation for a new chat before launching the screen. notifyResult reports a status and
 * removes the key from the initiating chats.
 */
package app.chat.launch;

import android.app.Activity;
import android.content.Intent;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import callbacks.ChatCallback;
import config.TimeUtil;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import results.BooleanResult;
import results.ChatStatus;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

public final class ChatStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity $activity;
    public final ChatCallback $callback;
    public final String $chatId;
    /**
     * Despite its name, this string is passed on to ChatStartCallback as the department name.
     */
    public final String $context;
    public final String $departmentId;
    public final String $key;
    public final String $question;

    public ChatStarter(Activity activity, String key, String departmentId, String chatId, ChatCallback chatCallback, String question, String context, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$key = key;
        this.$departmentId = departmentId;
        this.$chatId = chatId;
        this.$callback = chatCallback;
        this.$question = question;
        this.$context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        TimeUtil.refresh();
        String key = this.$key;
        Activity activity = this.$activity;
        ChatCallback chatCallback = this.$callback;
        if (activity != null) {
            // The outcome arrives later through ChatStartCallback; this body returns Unit right
            // after making the call.
            ChatInitiator.INSTANCE.startChat(this.$key, false, this.$departmentId, new ChatStartCallback(this.$chatId, key, chatCallback, activity, this.$question, this.$departmentId, this.$context), 8);
        } else {
            // With no activity nothing can be launched, so the caller gets NO_ACTIVITY and the key
            // is cleared.
            notifyResult(chatCallback, key, ChatStatus.NO_ACTIVITY);
        }
        return Unit.INSTANCE;
    }

    // flags: 0x80 leaves reopening off, 0x100 drops the chat, 0x200 registers the callback
    public static void startChatActivity(String key, ChatCallback chatCallback, Activity activity, String question, String departmentId, Ref.ObjectRef chatHolder, String departmentName, SalesIQChat salesIQChat, int flags) {
        // Worked example: flags 512 gives shouldReopen true, keeps salesIQChat and turns
        // registration on; flags 384 gives shouldReopen false, a null chat and no registration.
        boolean shouldReopen = (flags & 128) == 0;
        SalesIQChat chat = (flags & 256) != 0 ? null : salesIQChat;
        if ((flags & 512) != 0) {
            if (chat != null) {
                ChatInitiator chatInitiator = ChatInitiator.INSTANCE;
                // The key is removed before the conversation id is added, so the initiating list
                // holds the chat's conversation id in place of the key.
                if (chatInitiator.getInitiatingChatIds().contains(key)) {
                    chatInitiator.getInitiatingChatIds().remove(key);
                }
                List<String> initiatingChatIds = chatInitiator.getInitiatingChatIds();
                String convID = chat.getConvID();
                // Throws if the chat has no conversation id.
                Intrinsics.checkNotNullExpressionValue(convID, "getConvID(...)");
                initiatingChatIds.add(convID);
                if (chatCallback != null) {
                    Map<String, ChatCallback> callbackMap = chatInitiator.getCallbackMap();
                    String convID2 = chat.getConvID();
                    Intrinsics.checkNotNullExpressionValue(convID2, "getConvID(...)");
                    callbackMap.put(convID2, chatCallback);
                }
            } else if (chatCallback != null) {
                // Without a chat, the callback is filed under the key.
                ChatInitiator.INSTANCE.getCallbackMap().put(key, chatCallback);
            }
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        if (shouldReopen) {
            intent.putExtra("should_reopen_chat", true);
        }
        intent.putExtra("is_from_start_chat", true);
        intent.putExtra("question", question);
        if (departmentId != null) {
            intent.putExtra("department_id", departmentId);
            intent.putExtra("department_name", departmentName);
        }
        if (chat != null) {
            intent.putExtra("acknowledgement_key", chat.getConvID());
            String chid = chat.getChid();
            // A chat without a chid falls back to its conversation id.
            if (chid == null) {
                chid = chat.getConvID();
            }
            intent.putExtra("chid", chid);
        } else {
            intent.putExtra("acknowledgement_key", key);
            String chid = (String) chatHolder.element;
            // With no chat and an empty holder, the key also serves as the chid, as in the 896
            // call.
            if (chid == null) {
                chid = key;
            }
            intent.putExtra("chid", chid);
        }
        intent.putExtra("mode", "SINGLETASK");
        // setFlags replaces any flags already on the intent.
        intent.setFlags(268435456);
        if (chat == null) {
            // A new chat is started at the server before its screen opens (with its question when
            // it has one), so the visitor's messages go to its conversation.
            app.embed.AppSettings.startConversation(key, departmentId, question);
        }
        activity.startActivity(intent);
    }

    public static final void notifyResult(ChatCallback chatCallback, String key, ChatStatus chatStatus) {
        if (chatCallback != null) {
            chatCallback.onResult(new BooleanResult(chatStatus));
        }
        // The key is removed even when no callback was given.
        ChatInitiator.INSTANCE.removeInitiatingChat(key);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String question = this.$question;
        String context = this.$context;
        // Copies the captured values into a new instance that runs with the given continuation.
        return new ChatStarter(this.$activity, this.$key, this.$departmentId, this.$chatId, this.$callback, question, context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        // Starts the copy with Unit as its first result, which passes throwOnFailure.
        return ((ChatStarter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
    }
}
