/*
 * Prepares and starts triggered chats. putTriggerExtras saves waiting-chat details under a fresh
 * chat id, then fills a manager Intent with that id and its flags. launchTriggerChat either
 * reports a missing id to the callback or passes every argument to a TriggerChatKt coroutine on
 * ChatStateHub.channelState. notifyRegistrationFailure reads the acknowledgement preference
 * through PreferenceReader. While registrationFailureReported is still set, it fires the
 * REGISTRATION_FAILED listener event and launches a RegistrationFailureCoroutine.
 */
package app.trigger2;

import android.app.Activity;
import android.content.Intent;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.modules.conversations.data.local.entities.Bot;
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import java.util.UUID;

import app.chat.triggers.AcknowledgementStore;
import app.channel.handlers.RegistrationFailureCoroutine;
import callbacks.ChatCallback;
import results.CoroutineUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.preferences.PreferenceKey;
import results.BooleanResult;
import results.ChatStatus;
import app.scopes.ChatStateHub;
import app.resources.ServiceProvider;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class ChatTriggerHelper {
   public static final Lazy sessionRepositoryLazy;
   public static final Lazy cacheRepositoryLazy;
   /**
    * Starts true in the static block, and notifyRegistrationFailure clears it before reporting, so
    * later calls skip the report unless something sets it back to true.
    */
   public static boolean registrationFailureReported;

   public static final void notifyRegistrationFailure(boolean isFailed) {
      if (isFailed) {
         PreferenceKey key = PreferenceKey.IsEncryptedSharedPreferenceFailureAcknowledged;
         // All three must hold: both reads of the acknowledgement key and the flag. The flag is
         // cleared first, so the listener event and the coroutine run once for each time the flag
         // is set.
         if (PreferenceReader.readBoolean(key) && !PreferenceReader.readBooleanOrDefault(key, false) && registrationFailureReported) {
            registrationFailureReported = false;
            LiveChatUtil.triggerSalesIQListener("REGISTRATION_FAILED", null, null);
            BuildersKt.launch(ChatStateHub.channelState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RegistrationFailureCoroutine(2).run(continuation));
         }
      }

      ZohoLiveChat.getApplicationManager();
   }

   public static final void putTriggerExtras(Intent managerIntent, boolean isWidgetInteraction, WaitingChatDetails triggerDetails) {
      // One random UUID serves as chat id, acknowledgement key and waiting-details key, so the
      // extras written below match what was saved.
      String chid = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(chid, "toString(...)");
      Bot bot = UTSUtil.getBot("widget_interaction", null);
      // With no details given, they are built from the widget_interaction bot, and id and name
      // stay null when no bot comes back.
      if (triggerDetails == null) {
         String botId = bot != null ? bot.getId() : null;
         String botName = bot != null ? bot.getName() : null;
         triggerDetails = new WaitingChatDetails(botId, botName, false, chid, null);
      }

      AcknowledgementStore.saveWaitingChatDetails(triggerDetails, chid);
      boolean initiateTriggerApi;
      // When tracking is on and either no trigger has been requested yet or this id is already the
      // acknowledgement key, the id becomes the acknowledgement key and initiate_trigger_api is
      // false. In every other case, including tracking off, it is true.
      if (UTSUtil.isTrackingEnabled() && (!UTSUtil.hasTriggerBeenRequested() || Intrinsics.areEqual(AcknowledgementStore.acknowledgementKey, chid))) {
         AcknowledgementStore.acknowledgementKey = chid;
         initiateTriggerApi = false;
      } else {
         initiateTriggerApi = true;
      }

      managerIntent.putExtra("acknowledgement_key", chid);
      managerIntent.putExtra("chid", chid);
      managerIntent.putExtra("is_triggered_chat", true);
      managerIntent.putExtra("is_widget_interaction", isWidgetInteraction);
      managerIntent.putExtra("initiate_trigger_api", initiateTriggerApi);
   }

   public static final void launchTriggerChat(Activity activity, String chid, boolean isWidgetInteraction, boolean sessionStarted, boolean trackActivity, boolean notifyRegistrationFailure, com.zoho.salesiqembed.g_2 embedMode, Function1 trigger, ChatCallback callback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // The call is rejected only when the id is missing and embedMode is null too, so an embed
      // mode lets the launch go ahead without an id.
      if (CoroutineUtils.isNullOrEmpty(chid) && embedMode == null) {
         if (callback != null) {
            callback.onResult(new BooleanResult(ChatStatus.MISSING_CHAT_ID));
         }

      } else {
         BuildersKt.launch(ChatStateHub.channelState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new TriggerChatKt(trackActivity, sessionStarted, chid, embedMode, callback, activity, isWidgetInteraction, trigger, notifyRegistrationFailure).run(continuation));
      }
   }

   static {
      sessionRepositoryLazy = LazyKt.lazy(ServiceProvider.SESSION);
      cacheRepositoryLazy = LazyKt.lazy(ServiceProvider.CACHE_MANAGER);
      registrationFailureReported = true;
   }
}
