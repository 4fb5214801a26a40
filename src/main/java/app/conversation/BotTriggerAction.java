/*
 * Runs the work that follows a bot trigger and is handed to callers as a no-argument Kotlin
 * function. When invoked, it records the action as triggered and acknowledges the trigger. It may
 * then post a local broadcast about the triggered chat, and it updates any waiting-chat details
 * before notifying the listener. The fields are fixed at construction, so each instance replays
 * the same trigger data every time it is invoked.
 */
package app.conversation;

import android.app.Application;
import android.content.Intent;

import app.channel.handlers.AppContextHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Unit;

import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import config.AppConfig;

public final class BotTriggerAction extends Lambda implements Function0 {

    public final String actionId;
    public final String triggerUniqueId;
    public final WaitingChatDetails waitingChatDetails;
    public final ChatService chatService;
    public final boolean shouldBroadcast;
    public final String triggeredChatId;
    public final String acknowledgementKey;

    /**
     * The super(0) call declares arity zero, matching Function0; every later value comes from
     * these final fields.
     */
    public BotTriggerAction(String actionId, String triggerUniqueId, WaitingChatDetails waitingChatDetails, ChatService chatService, boolean shouldBroadcast, String triggeredChatId, String acknowledgementKey) {
        super(0);

        this.actionId = actionId;
        this.triggerUniqueId = triggerUniqueId;
        this.waitingChatDetails = waitingChatDetails;
        this.chatService = chatService;
        this.shouldBroadcast = shouldBroadcast;
        this.triggeredChatId = triggeredChatId;
        this.acknowledgementKey = acknowledgementKey;
    }

    @Override // Function0
    public final Object invoke() {
        // The state update and the acknowledgement run before any broadcast check, so they happen
        // even when no broadcast is sent.
        UTSUtil.updateBotTriggeredActionsList(this.actionId, UTSUtil.ActionState.Triggered, UTSUtil.getCustomActions(this.actionId));
        UTSUtil.sendTriggerAcknowledgement(this.triggerUniqueId);
        Intent intent = new Intent("receivelivechat");
        // A broadcast needs shouldBroadcast, the enabled config, and either multiple chats
        // disabled or conversations not enabled; if any of these fails, the intent is built but
        // never sent.
        if (this.shouldBroadcast && AppConfig.config.getEnabled() && (LiveChatUtil.isMultipleChatsDisabled() || !LiveChatUtil.isConversationEnabled())) {
            intent.putExtra("message", "triggered_chat");
            // An empty or null chat id (for example "") asks the receiver to force-load the
            // triggered chat, while a real id sends the acknowledgement key instead; the two
            // extras never appear together.
            if (this.triggeredChatId == null || this.triggeredChatId.length() == 0) {
                intent.putExtra("must_force_load_triggered_chat", true);
            } else {
                intent.putExtra("acknowledgement_key", this.acknowledgementKey);
            }
            Application mLiveChatContext = MobilistenInitProvider.L;
            Application context = AppContextHolder.getApplication();
            // With no application context, the broadcast is skipped without error and the rest of
            // invoke still runs.
            if (context != null) {
                LiveChatUtil.log("TriggeredChat BroadCast sent 1");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
        // Waiting-chat details are optional, and the update runs only when some were supplied.
        if (this.waitingChatDetails != null) {
            ChatService.updateWaitingChatDetails(this.waitingChatDetails, false);
        }
        // The listener is notified last, after state, acknowledgement and broadcast are handled.
        LiveChatUtil.triggerSalesIQListener("BOT_TRIGGER", null, null);
        return Unit.INSTANCE;
    }
}
