/*
 * Starts a card's client action when its row is tapped, unless the same action is already recorded
 * for this message in the shared ActionStore list. A new action is recorded there with the current
 * time as its start. It is then passed to the registered client-action handler together with a
 * result dispatcher. Last, the card's element list is refreshed so the row rebinds in its pending
 * state, and ActionListAdapter later reads the same record to resume the countdown or show the
 * result.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import app.notification.ChatNotification;
import app.notification.ClientActionRegistry;
import app.notification.SalesIQCallback;

import java.util.ArrayList;
import java.util.Hashtable;

import app.widget.ActionStore;
import config.TimeUtil;

public final class ActionClickListener2 implements View.OnClickListener {
    public final ActionListAdapter adapter;
    /**
     * key is the card element id; these four strings, together with the message id, identify one
     * action record in ActionStore.
     */
    public final String key, label, actionName, clientActionName;
    public ActionClickListener2(ActionListAdapter actionListAdapter, String key, String clientActionName, String label, String actionName) {
        adapter = actionListAdapter;
        this.key = key;
        this.label = label;
        this.actionName = actionName;
        this.clientActionName = clientActionName;
    }

    @Override
    public final void onClick(View v) {
        boolean flag = false;
        ArrayList<Hashtable<String, ChatNotification>> actions = ActionStore.entries;
        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                Hashtable<String, ChatNotification> actionsMap = actions.get(i);
                if (actionsMap != null) {
                    ChatNotification action = actionsMap.get(adapter.message.getId());
                    // A record matches when chatId holds the element key, avatarUrl the client
                    // action name, message the label and senderName the action name, which is the
                    // same field mapping ActionListAdapter uses.
                    if (action != null && action.chatId.equals(key) && action.avatarUrl.equals(clientActionName) && action.message.equals(label) && action.senderName.equals(actionName)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        // the same action is already pending for this message
        if (flag) return;
        final SalesIQCallback callback;
        // With no handler registered, a tap does nothing and no record is stored.
        if (ClientActionRegistry.handler != null) {
            // ActionListAdapter counts the timeout from this timestamp; the two null status fields
            // mark the action as still pending.
            ChatNotification action = new ChatNotification(
                    adapter.message.getId(), key, actionName, label, clientActionName, null, null, TimeUtil.currentTime(), null);
            if (actions == null) {
                actions = new ArrayList<>();
            }
            Hashtable<String, ChatNotification> actionsMap = new Hashtable<>();
            actionsMap.put(adapter.message.getId(), action);
            // Each record sits in its own one-entry table keyed by the message id, appended to the
            // end of the list.
            actions.add(actionsMap);
            ActionStore.entries = actions;
            callback = new SalesIQCallback(key, actionName, label, clientActionName);
            try {
                ClientActionRegistry.handler.handleCustomAction(callback, new ActionResultDispatcher(this, callback, 3));
                (adapter.parent.elementsAdapter).notifyDataSetChanged();
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        }
    }

}
