/*
 * Holds process-wide tracking state in static maps and a flag: bots registered per action kind and
 * action name, the custom actions each bot was triggered for, and whether triggers were requested.
 * handleTrigger fills the bot map from replayed triggers and getBot reads it, both under the bots
 * lock. botTriggeredActions and its state map are written together under the botTriggeredActions
 * lock. triggerRequested is volatile, so a flag set on one thread is seen on the others.
 */
package com.zoho.salesiqembed.android.tracking;

import android.content.DialogInterface;

import app.lifecycle.ActivityTracker;
import app.scopes.ChatStateHub;

import com.zoho.livechat.android.modules.conversations.data.local.entities.Bot;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

/**
 * The SDK's visitor-tracking state: whether tracking is on, the bots set up for visitor actions,
 * the custom actions each bot was triggered for, and whether a trigger has been asked for since
 * the SDK was opened. Custom actions are handed on in the app scope.
 */
public final class UTSUtil {
    public static final String INTELLIGENT_TRIGGER = "intelligent_trigger";
    public static final String INVOKE_JS_API = "invoke_js_api";
    /**
     * The single shared instance; the constructor is private.
     */
    public static final UTSUtil INSTANCE = new UTSUtil();

    /** Where a bot's triggered custom actions stand. */
    public enum ActionState {
        Triggered,
        Delayed,
        Updated
    }

    /**
     * Bots by kind ("widget_interaction", "custom_actions"), then by action name (null for the
     * widget-interaction bot).
     */
    private static final HashMap<String, HashMap<String, Bot>> bots = new HashMap<>();
    /** The custom actions each bot (or INTELLIGENT_TRIGGER) was triggered for, and their state. */
    private static final HashMap<String, List<String>> botTriggeredActions = new HashMap<>();
    /**
     * Keyed by the same bot id as botTriggeredActions and written under that map's lock, so the
     * two stay in step.
     */
    private static final HashMap<String, ActionState> botTriggeredActionStates = new HashMap<>();
    /** Set once the SDK-open action or a custom action has asked for triggers. */
    static volatile boolean triggerRequested;

    private UTSUtil() {
    }

    public static boolean isTrackingEnabled() {
        // Reads the flag ActivityTracker keeps; nothing is stored here.
        return ActivityTracker.trackingEnabled;
    }

    public static boolean hasTriggerBeenRequested() {
        return triggerRequested;
    }

    /**
     * The bot of that kind for the action name (null for the widget-interaction bot), or with that
     * id (the chat flow names a custom action's bot by its id); null if none.
     */
    public static Bot getBot(String kind, String actionName) {
        synchronized (bots) {
            HashMap<String, Bot> kindBots = bots.get(kind);
            // A kind with no map gives null, and an exact action-name key, including a null key,
            // wins over the id search. Example: with a "custom_actions" map holding "buy" for a
            // bot whose getId() is "7", both getBot("custom_actions", "buy") and
            // getBot("custom_actions", "7") return that bot.
            if (kindBots == null || kindBots.containsKey(actionName)) {
                return kindBots != null ? kindBots.get(actionName) : null;
            }
            for (Bot bot : kindBots.values()) {
                // A null action name never matches by id, so when no null key is present the
                // result is null.
                if (actionName != null && actionName.equals(bot.getId())) {
                    return bot;
                }
            }
            return null;
        }
    }

    /** A widget click waits for the widget-interaction trigger when tracking is on and that bot is set up. */
    public static boolean shouldWaitForWidgetInteractionTrigger() {
        // With tracking off, the bot map is not consulted at all.
        return isTrackingEnabled() && getBot("widget_interaction", null) != null;
    }

    /** Opening the SDK asks for the triggers of the visitor's actions. */
    public static void sendSDKOpenActionToUTS() {
        // Only sets the flag; nothing is sent from here.
        triggerRequested = true;
    }

    /** Records the state of the custom actions that the bot with that id was triggered for. */
    public static void updateBotTriggeredActionsList(String botId, ActionState state, List<String> actions) {
        synchronized (botTriggeredActions) {
            // Replaces any earlier list and state for that bot id. The list is stored as given,
            // not copied, so later changes by the caller show here.
            botTriggeredActions.put(botId, actions);
            botTriggeredActionStates.put(botId, state);
        }
    }

    /** The custom actions the bot with that id was triggered for; empty when none were recorded. */
    public static List<String> getCustomActions(String botId) {
        synchronized (botTriggeredActions) {
            List<String> actions = botTriggeredActions.get(botId);
            // A bot never recorded gives an immutable empty list; otherwise the stored list itself
            // is returned and shared with the caller.
            return actions != null ? actions : Collections.emptyList();
        }
    }

    /**
     * Tells the server that the trigger answered for the start-chat request with that
     * acknowledgement key was taken up (visitor/v2/{screen name}/triggers/acknowledgement), off
     * the calling thread.
     */
    public static void sendTriggerAcknowledgement(String triggerUniqueId) {
        if (triggerUniqueId == null) {
            return;
        }
        java.util.HashMap<String, String> body = new java.util.HashMap<>();
        body.put("acknowledgement_key", triggerUniqueId);
        String visitorId = com.zoho.livechat.android.utils.LiveChatUtil.getAnnonID();
        // visitor_id is added only when an anonymous id exists; the acknowledgement key is sent
        // either way.
        if (visitorId != null) {
            body.put("visitor_id", visitorId);
        }
        // The URL and body are built on the calling thread; only the POST runs on the executor.
        String url = config.AppConfig.buildUrl("visitor/v2/%1$s/triggers/acknowledgement", com.zoho.livechat.android.utils.LiveChatUtil.getScreenName());
        com.zoho.livechat.android.utils.LiveChatUtil.submitTaskToExecutorServiceSafely(() -> {
            try {
                // Anything thrown by creating the service or posting is logged and dropped. The
                // response is not read, so the caller never learns the outcome.
                service.ApiService.Companion.create().post(url, body).execute();
            } catch (Exception e) {
                com.zoho.livechat.android.utils.LiveChatUtil.log(e);
            }
        });
    }

    /** A button of a dialog that the tracking code shows was pressed: the dialog closes. */
    public static void onDialogButtonClick(DialogInterface dialog, int which) {
        // which is ignored: every button closes the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Launches PerformCustomActionBlock with default start and returns at once; the coroutine
     * sends the action later.
     */
    public static final void performCustomAction(String actionName) {
        // Both public methods launch their block in the scope returned by getAppScope.
        BuildersKt.launch(INSTANCE.getAppScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerformCustomActionBlock(actionName, null));
    }

    /**
     * Returns ChatStateHub.messagesState, so every launch here shares that scope's lifetime.
     */
    private final CoroutineScope getAppScope() {
        return ChatStateHub.messagesState;
    }

    /**
     * Handles a trigger that waited for the realtime connection's handshake (flags.ChatActionHandler
     * replays ConfigFlags.triggers): a trigger that a bot answers sets that bot up for the visitor
     * action it names, under the keys the trigger handler reads ("action_type", "attender",
     * "is_bot"; the action's name under "action_name" and the bot's under "attender_name"), and
     * counts as a trigger asked for.
     */
    public static void handleTrigger(java.util.Hashtable trigger) {
        if (trigger == null) {
            return;
        }
        // Every non-null trigger counts as requested and goes to AcknowledgementStore, bot or not;
        // only the bot registration below depends on is_bot.
        triggerRequested = true;
        app.chat.triggers.AcknowledgementStore.setUpTrigger(trigger);
        Object attender = trigger.get("attender");
        // is_bot must be Boolean.TRUE itself, so a string "true" does not count, and a bot trigger
        // without an attender registers nothing.
        if (!Boolean.TRUE.equals(trigger.get("is_bot")) || attender == null) {
            return;
        }
        Object kind = trigger.get("action_type");
        Object actionName = trigger.get("action_name");
        Object botName = trigger.get("attender_name");
        synchronized (bots) {
            // Values become keys through toString, so a missing action_type or action_name becomes
            // a null key, the one getBot uses for the widget-interaction bot.
            String key = kind != null ? kind.toString() : null;
            HashMap<String, Bot> kindBots = bots.get(key);
            if (kindBots == null) {
                kindBots = new HashMap<>();
                bots.put(key, kindBots);
            }
            // Example: action_type "custom_actions", action_name "buy", attender 7 and
            // attender_name "Ann" store Bot("7", "Ann") under bots["custom_actions"]["buy"]. A
            // later trigger for the same kind and name replaces it.
            kindBots.put(actionName != null ? actionName.toString() : null,
                    new Bot(attender.toString(), botName != null ? botName.toString() : null));
        }
    }
}
