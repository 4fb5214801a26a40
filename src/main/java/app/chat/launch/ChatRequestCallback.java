/*
 * Wraps a result callback that behaves in one of two ways, picked by the constructor and kept in
 * `kind`. In the first way, a result is passed to a RegistrationFailureCoroutine that is launched
 * on ChatStateHub.messagesState. In the second way, the result updates a shared boolean flag, adds
 * trigger extras to an intent when the result succeeded with true, launches the trigger and then
 * tells the wrapped callback. The same fields hold different types in each way, so each branch
 * casts them back to what its constructor stored.
 */
package app.chat.launch;

import android.app.Activity;
import android.content.Intent;

import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails;

import app.scopes.ChatStateHub;
import app.trigger2.ChatTriggerHelper;
import app.trigger2.TriggerChatKt;

import callbacks.ChatCallback;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import results.BooleanResult;
import kotlin.jvm.internal.Ref;

public final class ChatRequestCallback implements ChatCallback {
    public final ChatCallback $callback;
    public final Serializable $chatId;
    public final Activity $context;
    public final Object $message;
    public final Serializable $scope;
    public final boolean $title;
    public final Serializable $flag;
    public final Object $key;
    /**
     * Picks the onResult branch: the first constructor sets 0 and the second sets 1, and any value
     * other than 0 takes the second branch.
     */
    public final int kind;

    public ChatRequestCallback(String chatId, String key, boolean title, String flag, ChatCallback chatCallback, CoroutineScope coroutineScope, Activity activity, String scope) {
        this.kind = 0;
        this.$chatId = chatId;
        this.$key = key;
        this.$title = title;
        this.$flag = flag;
        this.$callback = chatCallback;
        // The scope is stored in $message and cast back when the coroutine is built; it is only
        // passed along, because the launch itself runs on ChatStateHub.messagesState.
        this.$message = coroutineScope;
        this.$context = activity;
        this.$scope = scope;
    }

    public ChatRequestCallback(Ref.BooleanRef flagRef, Intent intent, Ref.ObjectRef detailsHolder, ChatCallback chatCallback, boolean title, Ref.ObjectRef chatHolder, Ref.ObjectRef messageHolder, Activity activity) {
        this.kind = 1;
        // In this form $chatId holds the shared flag, $flag holds the waiting-chat details, and
        // $scope and $message hold the chat and message holders, matching the casts in onResult.
        this.$chatId = flagRef;
        this.$key = intent;
        this.$flag = detailsHolder;
        this.$callback = chatCallback;
        this.$title = title;
        this.$scope = chatHolder;
        this.$message = messageHolder;
        this.$context = activity;
    }

    @Override
    public final void onResult(BooleanResult booleanResult) {
        Object message = this.$message;
        Serializable scope = this.$scope;
        Serializable flag = this.$flag;
        Object key = this.$key;
        Serializable chatId = this.$chatId;
        switch (this.kind) {
            case 0: {
                ChatInitiator chatInitiator = ChatInitiator.INSTANCE;
                CoroutineScope launchScope = ChatStateHub.messagesState;
                // The coroutine starts with the default start mode and onResult returns without
                // waiting for it.
                BuildersKt.launch(launchScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegistrationFailureCoroutine(booleanResult, (String) chatId, (String) key, this.$title, (String) flag, this.$callback, (CoroutineScope) message, this.$context, (String) scope, null));
                return;
            }
            default: {
                Ref.BooleanRef flagRef = (Ref.BooleanRef) chatId;
                // The flag is ANDed, so once any result clears it, it stays false: true with
                // (success, TRUE) stays true, and true with (success, FALSE) or a failure becomes
                // false.
                flagRef.element = flagRef.element && booleanResult.isSuccess() && Intrinsics.areEqual(booleanResult.getValue(), Boolean.TRUE);
                boolean isSuccess = booleanResult.isSuccess();
                Intent intent = (Intent) key;
                // Extras are added only for a successful TRUE result, but the trigger below is
                // launched either way.
                if (isSuccess && Intrinsics.areEqual(booleanResult.getValue(), Boolean.TRUE)) {
                    WaitingChatDetails details = (WaitingChatDetails) ((Ref.ObjectRef) flag).element;
                    ChatTriggerHelper.putTriggerExtras(intent, this.$title, details);
                }
                // The trigger gets the flag after the update above, together with the same chat
                // and message holders.
                TriggerChatKt.launchTrigger(intent, (Ref.ObjectRef) scope, (Ref.ObjectRef) message, flagRef, this.$context);
                ChatCallback chatCallback = this.$callback;
                if (chatCallback != null) {
                    // The wrapped callback gets a Unit value whatever the outcome was, so it
                    // learns that the work finished but not whether it succeeded.
                    chatCallback.onResult(new BooleanResult(Unit.INSTANCE));
                }
                return;
            }
        }
    }
}
