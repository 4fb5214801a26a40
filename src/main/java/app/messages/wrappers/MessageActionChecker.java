/*
 * Decides whether the visitor may perform a message action and wraps the answer in a
 * SalesIQResult. Read comes from the preference store and Reply from a system property. Edit and
 * Delete come from the stored config's "message_actions" section, where both the section's
 * "enabled" value and the visitor's own value must pass. Edit and Delete answers are cached on the
 * shared session state, so later checks reuse them instead of parsing the config again.
 */
package app.messages.wrappers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.messages2.FormContextManager;

import app.state.ChatSessionState;

import app.preferences.PreferenceStore;

import session.ChatSessionRegistry;
import app.util.JsonUtils;

import results.CoroutineUtils;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import app.messages.MessageAction;

import kotlin.jvm.internal.Intrinsics;

public final class MessageActionChecker {
    /**
     * The repository is only null-checked and used to reach its preferences. The permission data
     * itself comes from static PreferenceStore calls and the session state.
     */
    public final FormContextManager messagesRepository;

    public MessageActionChecker(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    public final SalesIQResult canPerformAction(MessageAction messageAction) {
        Intrinsics.checkNotNullParameter(messageAction, "messageAction");
        FormContextManager repository = this.messagesRepository;
        // getClass() here only throws NullPointerException when the value is null, and its result
        // is discarded. The same pattern repeats on getPreferences() in the Read, Edit and Delete
        // branches.
        repository.getClass();
        // Starts as allowed, so any action without its own case falls to the default branch and
        // comes back true.
        boolean enabled = true;
        switch (messageAction) {
            case Read:
                {
                    repository.getPreferences().getClass();
                    enabled = PreferenceStore.isReadEnabled();
                    break;
                }
            case Edit:
                {
                    Boolean editAllowed = null;
                    repository.getPreferences().getClass();
                    ChatSessionState currentState = ChatSessionState.instance;
                    // A non-null cached flag answers at once. Null means no decision has been
                    // cached yet, so the config is parsed below.
                    Boolean cachedEditEnabled = ChatSessionRegistry.getSessionState().cachedEditEnabled;
                    if (cachedEditEnabled != null) {
                        enabled = cachedEditEnabled;
                        break;
                    }
                    JsonObject config = PreferenceStore.getConfig();
                    JsonElement actionsElement;
                    JsonObject actions;
                    // A missing config or "message_actions" key leaves actions null. That leads to
                    // the else branch, which denies Edit.
                    if (config != null && (actionsElement = config.get("message_actions")) != null) {
                        actions = JsonUtils.toJsonObject(actionsElement);
                    } else {
                        actions = null;
                    }
                    JsonElement enabledElement;
                    Boolean actionsEnabled;
                    if (actions != null && (enabledElement = actions.get("enabled")) != null) {
                        actionsEnabled = JsonUtils.toBoolean(enabledElement);
                    } else {
                        actionsEnabled = null;
                    }
                    // Edit is allowed only if isTrue accepts both the section's "enabled" value
                    // and the visitor's "edit" value. Example, assuming toBoolean maps JSON true
                    // and false to the matching Booleans:
                    // {"message_actions":{"enabled":true,"visitor":{"edit":false}}} gives
                    // actionsEnabled true and editAllowed false, so enabled becomes false.
                    if (CoroutineUtils.isTrue(actionsEnabled)) {
                        // The config is fetched and "message_actions" extracted a second time
                        // rather than reusing actions; the lookup then continues into "visitor".
                        JsonObject freshConfig = PreferenceStore.getConfig();
                        JsonElement freshActionsElement;
                        JsonObject freshActions;
                        if (freshConfig != null && (freshActionsElement = freshConfig.get("message_actions")) != null) {
                            freshActions = JsonUtils.toJsonObject(freshActionsElement);
                        } else {
                            freshActions = null;
                        }
                        JsonElement visitorElement;
                        JsonObject visitor;
                        if (freshActions != null && (visitorElement = freshActions.get("visitor")) != null) {
                            visitor = JsonUtils.toJsonObject(visitorElement);
                        } else {
                            visitor = null;
                        }
                        if (visitor != null) {
                            JsonElement editElement = visitor.get("edit");
                            // A missing "visitor" object or "edit" key leaves editAllowed null.
                            if (editElement != null) {
                                editAllowed = JsonUtils.toBoolean(editElement);
                            }
                        }
                        if (!CoroutineUtils.isTrue(editAllowed)) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    // Both allowed and denied answers are cached, so later Edit checks take the
                    // early break and never re-read the config.
                    ChatSessionRegistry.getSessionState().cachedEditEnabled = enabled;
                    break;
                }
            case Reply:
                // Reply depends only on a JVM system property. An unset property counts as "true",
                // and any value other than exactly "true" (for instance "TRUE" or "false") denies
                // Reply.
                enabled = Intrinsics.areEqual(System.getProperty("is_mobilisten_reply_enabled", "true"), "true");
                break;
            case Delete:
                {
                    Boolean deleteAllowed = null;
                    repository.getPreferences().getClass();
                    ChatSessionState currentState = ChatSessionState.instance;
                    // Delete repeats the Edit logic step by step, but it reads the visitor's
                    // "delete" key and uses its own cache field. A change to one branch must be
                    // mirrored in the other.
                    Boolean cachedDeleteEnabled = ChatSessionRegistry.getSessionState().cachedDeleteEnabled;
                    if (cachedDeleteEnabled != null) {
                        enabled = cachedDeleteEnabled;
                        break;
                    }
                    JsonObject config = PreferenceStore.getConfig();
                    JsonElement actionsElement;
                    JsonObject actions;
                    if (config != null && (actionsElement = config.get("message_actions")) != null) {
                        actions = JsonUtils.toJsonObject(actionsElement);
                    } else {
                        actions = null;
                    }
                    JsonElement enabledElement;
                    Boolean actionsEnabled;
                    if (actions != null && (enabledElement = actions.get("enabled")) != null) {
                        actionsEnabled = JsonUtils.toBoolean(enabledElement);
                    } else {
                        actionsEnabled = null;
                    }
                    if (CoroutineUtils.isTrue(actionsEnabled)) {
                        JsonObject freshConfig = PreferenceStore.getConfig();
                        JsonElement freshActionsElement;
                        JsonObject freshActions;
                        if (freshConfig != null && (freshActionsElement = freshConfig.get("message_actions")) != null) {
                            freshActions = JsonUtils.toJsonObject(freshActionsElement);
                        } else {
                            freshActions = null;
                        }
                        JsonElement visitorElement;
                        JsonObject visitor;
                        if (freshActions != null && (visitorElement = freshActions.get("visitor")) != null) {
                            visitor = JsonUtils.toJsonObject(visitorElement);
                        } else {
                            visitor = null;
                        }
                        if (visitor != null) {
                            JsonElement deleteElement = visitor.get("delete");
                            if (deleteElement != null) {
                                deleteAllowed = JsonUtils.toBoolean(deleteElement);
                            }
                        }
                        if (!CoroutineUtils.isTrue(deleteAllowed)) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    // Caches the Delete answer separately from Edit, so the two cached answers can
                    // differ.
                    ChatSessionRegistry.getSessionState().cachedDeleteEnabled = enabled;
                    break;
                }
            default:
                break;
        }

        Boolean result = enabled;
        // Every path ends here with the boxed answer, and this method never builds an error
        // result.
        return new SalesIQResult(result);
    }
}
