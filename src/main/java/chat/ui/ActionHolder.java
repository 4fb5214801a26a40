/*
 * Handles a tap on a card's client action. A carousel adapter hands the tap to
 * MessageActionClickListener; any other adapter first searches the shared ActionStore.entries list
 * for the same action still waiting under this message, and stops if it finds one. Otherwise it
 * records a ChatNotification for the message in that list, passes a SalesIQCallback and an
 * ActionResultDispatcher to the app's registered handler, and redraws the adapter. The store is
 * static and shared by every card, so the record is written before the handler runs; a second tap
 * made while the action waits is then found and ignored.
 */
package chat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;

import app.notification.ChatNotification;
import app.notification.ClientActionRegistry;
import app.notification.SalesIQCallback;
import app.widget.ActionStore;
import config.TimeUtil;

/**
 * Tap on a card's client action button. The kind names the adapter the button belongs to:
 * DisplayCardActionAdapter (0), ActionsAdapter (1) or CardActionAdapter (2); the answer comes back
 * through ActionResultDispatcher with the same kind. A display card has no elements, so the
 * message id stands for the element id.
 */
public class ActionHolder implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final String clientActionName;
    public final String label;
    public final String name;
    public final int kind;

    public ActionHolder(RecyclerView.Adapter adapter, String clientActionName, String label, String name, int kind) {
        this.adapter = adapter;
        this.clientActionName = clientActionName;
        this.label = label;
        this.name = name;
        this.kind = kind;
    }

    /**
     * The kind must match the adapter's class, because each case casts to one class and a mismatch
     * throws ClassCastException.
     */
    private Message message() {
        switch (this.kind) {
            case 0:
                return ((DisplayCardActionAdapter) this.adapter).message;
            case 1:
                return ((ActionsAdapter) this.adapter).message;
            default:
                return ((CardActionAdapter) this.adapter).message;
        }
    }

    @Override
    public final void onClick(View view) {
        // The check is on the adapter's class, not on kind, so a CardActionAdapter always takes
        // this path and always passes kind 2.
        if (this.adapter instanceof CardActionAdapter) {
            // A carousel's action goes to the app for the element on screen.
            new MessageActionClickListener(this.adapter, this.clientActionName, this.label, this.name, 2).onClick(view);
            return;
        }
        Message message = message();
        ArrayList entries = ActionStore.entries;
        // The same action already waits for its answer: the tap is ignored.
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                Hashtable entry = (Hashtable) entries.get(i);
                ChatNotification pending = entry != null ? (ChatNotification) entry.get(message.getId()) : null;
                // A tap counts as a repeat only when all three values match under this message's
                // id: the action name against avatarUrl, the label against message and the name
                // against senderName, which are the fields a stored tap is compared by.
                if (pending != null && pending.avatarUrl.equals(this.clientActionName) && pending.message.equals(this.label) && pending.senderName.equals(this.name)) {
                    return;
                }
            }
        }
        // Without the app's handler nothing is stored or sent.
        if (ClientActionRegistry.handler == null) {
            return;
        }
        String elementId = message.getId();
        ChatNotification action = new ChatNotification(message.getId(), elementId, this.name, this.label, this.clientActionName, null, null, TimeUtil.currentTimeMillis(), null);
        if (entries == null) {
            entries = new ArrayList();
        }
        Hashtable entry = new Hashtable();
        entry.put(message.getId(), action);
        entries.add(entry);
        // Written back so that a list created just above becomes the shared one.
        ActionStore.entries = entries;
        SalesIQCallback callback = new SalesIQCallback(elementId, this.name, this.label, this.clientActionName);
        try {
            ClientActionRegistry.handler.handleCustomAction(callback, new ActionResultDispatcher(this, callback, this.kind));
            // Redrawn so the button shows its loader while the action is pending.
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // An exception from the handler is only logged and not rethrown, and the redraw above
            // is skipped. The record stored before the call stays in ActionStore.
            LiveChatUtil.log(e);
        }
    }
}
