/*
 * Routes a triggered chat's waiting state into AcknowledgementStore, keyed by chat id, and holds
 * the lock and the slot for the shared ChatService instance.
 */
package app.conversation;

import app.chat.triggers.AcknowledgementStore;

import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails;

/**
 * The trigger side of the chat service: the waiting state of triggered chats (BotTriggerAction
 * refreshes it once a bot trigger is accepted). Only the members its callers in the build use are
 * written; the trigger handling that its continuation classes (ChatContinuation,
 * FetchContinuation) belong to is still out of the build.
 */
public final class ChatService {

    /** The shared instance, made once under the lock (app.store.InstanceFactory variant 0). */
    public static final Object lock = new Object();

    /**
     * volatile, so a thread that reads it without the lock sees a fully made instance once it is
     * set.
     */
    public static volatile ChatService instance;

    /**
     * A triggered chat still waiting for its attender keeps its details under its chat id (the
     * start's acknowledgement key); one that no longer waits has them dropped.
     */
    public static void updateWaitingChatDetails(WaitingChatDetails details, boolean isWaiting) {
        if (isWaiting) {
            AcknowledgementStore.saveWaitingChatDetails(details, details.getChatId());
        } else {
            AcknowledgementStore.removeWaitingChatDetails(details.getChatId());
        }
    }
}
