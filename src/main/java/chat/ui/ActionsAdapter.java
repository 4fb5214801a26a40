/*
 * Lists the action buttons of one display card message and shows the progress or result of its
 * client actions. Client-action state lives in the shared ActionStore.entries list of tables keyed
 * by message id, and an entry is matched to an action by client action name, label and name.
 * Binding reads that state and starts or resumes a countdown for a pending action. It shows a
 * finished result once and then removes the entry. submitClientAction and the timer's onFinish
 * replace the matching entry with a result, then refresh whichever adapter the card row currently
 * holds, found through cardAdapter.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.graphics.Color;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.widget.ActionCountDownTimer;
import app.widget.ActionStore;
import config.AppConfig;
import config.TimeUtil;
import app.notification.ChatNotification;
import app.notification.SalesIQCallback;
import theme.ThemeUtils;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    /**
     * The card row that owns this list. cardAdapter reads the row's newest adapter when results
     * arrive, since a rebind may have replaced this one.
     */
    public final BaseMessageViewHolder cardHolder;
    public final List actions;
    /**
     * The countdown last picked up or started by onBindViewHolder. Each later matching row
     * overwrites it, so it only tracks the most recently bound client action.
     */
    public ActionCountDownTimer timer;
    public final Message message;

    /** cardHolder is the display card row the buttons belong to: a DisplayCardViewHolder2 or a DisplayCardHolder. */
    public ActionsAdapter(BaseMessageViewHolder cardHolder, List actions, Message message) {
        super();
        this.cardHolder = cardHolder;
        this.actions = actions;
        this.message = message;
    }

    @Override
    public final int getItemCount() {
        List actions = this.actions;
        // A null action list shows no rows instead of failing.
        return actions != null ? actions.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        ActionViewHolder3 holder = (ActionViewHolder3) baseViewHolder;
        ChatNotification state;
        try {
            // Any exception in this block, for instance from a null type at the equalsIgnoreCase
            // checks, is logged by the catch below, and the row stays partly bound.
            final Message.Meta.DisplayCard.Action action = (Message.Meta.DisplayCard.Action) this.actions.get(position);
            state = null;
            final String label = action.getLabel();
            final String name = action.getName();
            final String type = action.getType();
            // Each bind first restores the default look, since a recycled row may still show the
            // progress bar or a result colour from another action.
            holder.labelView.setText(label);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setTextColor(ThemeUtils.getColor(holder.labelView.getContext(), 2130903301));
            holder.progressBar.setVisibility(View.GONE);
            if (type.equalsIgnoreCase("url")) {
                holder.container.setOnClickListener(new DisplayCardActionClickListener(action));
            } else if (type.equalsIgnoreCase("client_action")) {
                final String clientActionName = action.getClientActionName();
                // Only the first matching entry in the store is used; the loop breaks after it.
                ArrayList actionItems = ActionStore.entries;
                if (actionItems != null && actionItems.size() > 0) {
                    for (int i = 0; i < actionItems.size(); i++) {
                        final Hashtable actionItem = (Hashtable) actionItems.get(i);
                        if (actionItem != null) {
                            state = (ChatNotification) actionItem.get(this.message.getId());
                            // An entry matches when its avatarUrl, message and senderName equal
                            // the action's client action name, label and name. storeClientAction
                            // and onFinish use the same test.
                            if (state != null && state.avatarUrl.equals(clientActionName) && state.message.equals(label) && state.senderName.equals(name)) {
                                boolean timerStarted = false;
                                // The stored timer goes into the field even when no new one starts
                                // below, so a later start can cancel it.
                                timer = state.style;
                                long timestamp = state.timestamp;
                                if (timestamp != 0) {
                                    // The timeout preference is in milliseconds with 30000 as
                                    // default. Integer division turns it into whole seconds, 30 by
                                    // default.
                                    int timeout = (int) AppConfig.getPreferences().getLong("timeout", 30000L) / 1000;
                                    int timerDuration = 0;
                                    if (timestamp > 0) {
                                        // Remaining seconds: with the default 30 s timeout and a
                                        // start 12 s ago this gives 18, so an 18000 ms countdown
                                        // starts. A start 40 s ago gives -10. A negative timestamp
                                        // leaves the duration at 0 and starts nothing.
                                        timerDuration = timeout - ((int) ((TimeUtil.now() - timestamp) / 1000));
                                    }
                                    // Only a positive result starts a new timer; an elapsed timeout
                                    // is shown as timed out at once.
                                    if (timerDuration > 0) {
                                        // Cancelling the stored timer first keeps two countdowns
                                        // from finishing for the same action.
                                        CountDownTimer previousTimer = timer;
                                        if (previousTimer != null) {
                                            previousTimer.cancel();
                                        }
                                        timer = new ActionCountDownTimer(timerDuration * 1000, state);
                                        // Registering this adapter lets onFinish mark the action
                                        // as timed out and refresh the card.
                                        timer.listeners.add(this);
                                        timer.start();
                                        timerStarted = true;
                                    } else if (timestamp > 0) {
                                        // Writes the timed-out result straight into the entry so
                                        // the block below shows it during this same bind.
                                        state.imagePath = "timeout";
                                        state.imageUrl = "Timeout";
                                        state.timestamp = 0;
                                    }
                                }
                                // imagePath is compared against success, failure and timeout, and
                                // imageUrl is shown as the label text. A null imagePath is shown
                                // as pending with the progress bar.
                                if (state.imagePath != null) {
                                    holder.labelView.setVisibility(View.VISIBLE);
                                    if (state.imageUrl != null) {
                                        if (state.imageUrl.equalsIgnoreCase("Timeout")) {
                                            // The stored Timeout marker is replaced by the
                                            // localized timeout text; any other value is shown as
                                            // it is.
                                            holder.labelView.setText(holder.labelView.getContext().getResources().getString(R.string.livechat_timeout));
                                        } else {
                                            holder.labelView.setText(state.imageUrl);
                                        }
                                        // An imagePath other than success, failure or timeout
                                        // keeps the default label colour set above.
                                        if (state.imagePath.equalsIgnoreCase("success")) {
                                            holder.labelView.setTextColor(Color.GREEN);
                                        } else if (state.imagePath.equalsIgnoreCase("failure") || state.imagePath.equalsIgnoreCase("timeout")) {
                                            holder.labelView.setTextColor(Color.RED);
                                        }
                                    }
                                    // With removeOnly true, the call below removes the matched
                                    // entry and does not store this new notification. The result
                                    // therefore shows on this bind only; a later bind finds no
                                    // entry and shows the plain label again.
                                    ChatNotification chatNotification = new ChatNotification(this.message.getId(), this.message.getId(), name, label, clientActionName, null, null, 0, timerStarted ? timer : null);
                                    final Hashtable actionMap = new Hashtable();
                                    actionMap.put(this.message.getId(), chatNotification);
                                    storeClientAction(actionMap, this.message, name, label, clientActionName, true);
                                } else {
                                    // A pending action hides its label behind the progress bar
                                    // until a result or timeout arrives.
                                    holder.progressBar.setVisibility(View.VISIBLE);
                                    holder.labelView.setVisibility(View.GONE);
                                }
                                break;
                            } else  {
                                // An entry under this message id that belongs to another action
                                // leaves this row without a progress bar.
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Every client action row gets a click listener, whatever its stored state.
                holder.container.setOnClickListener(new ClientActionClickListener(this, clientActionName, label, name, 1));
            } else {
                // Other types get no listener, which clears one a recycled row may still hold.
                holder.container.setOnClickListener(null);
            }
            // The last row has no divider below it.
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // Each view is found once per holder, and the medium typeface is set here rather than on
        // every bind.
        final ActionViewHolder3 holder = new ActionViewHolder3(view = ViewInflater.inflate(parent, 2131427560, parent, false));
        holder.container = (LinearLayout) view.findViewById(R.id.live_chat_display_card_action_item_layout);
        holder.labelView = (TextView) view.findViewById(R.id.live_chat_display_card_item_text_view);
        holder.labelView.setTypeface(AppConfig.getTypefaces().medium);
        holder.divider = view.findViewById(R.id.live_chat_display_card_item_divider);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.live_chat_display_card_item_progress_bar);
        return holder;
    }

    /**
     * Called by the countdown when it runs out. It marks the notification as timed out, replaces
     * the matching store entry with a table holding it under its chatTitle, and refreshes the
     * card's current adapter.
     */
    @Override
    public final void onFinish(ChatNotification timeout) {
        timeout.imagePath = "timeout";
        timeout.imageUrl = "Timeout";
        timeout.timestamp = 0;
        ChatNotification chatNotification = timeout;
        final Hashtable actionMap = new Hashtable();
        actionMap.put(timeout.chatTitle, chatNotification);
        ArrayList actionItems = ActionStore.entries;
        if (actionItems != null) {
            for (int i = 0; i < actionItems.size(); i++) {
                final Hashtable actionItem = (Hashtable) actionItems.get(i);
                if (actionItem != null) {
                    ChatNotification chatNotification1 = (ChatNotification) actionItem.get(timeout.chatTitle);
                    if (chatNotification1 != null && chatNotification1.avatarUrl.equals(timeout.avatarUrl) && chatNotification1.message.equals(timeout.message) && chatNotification1.senderName.equals(timeout.senderName)) {
                        // Removing and then breaking at once keeps the index loop valid. The
                        // replacement goes to the end of the list, so entry order changes.
                        actionItems.remove(i);
                        actionItems.add(actionMap);
                        ActionStore.entries = actionItems;
                        break;
                    }
                }
            }
        }
        // The card's current adapter is refreshed, which may not be this one, because a rebind of
        // the row replaces it. A null adapter is skipped.
        RecyclerView.Adapter adapter = cardAdapter(cardHolder);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ticks change nothing on screen; rows show a progress bar, not the remaining time.
     */
    @Override
    public final void onTick(int i) {
    }

    /**
     * Stores the outcome of a client action request and refreshes the card. The outcome replaces
     * an existing matching entry only; with no match, storeClientAction adds nothing. Unlike
     * onFinish, the adapter is used without a null check.
     */
    public static void submitClientAction(ActionsAdapter adapter, Message message, SalesIQCallback request, String imagePath, String imageUrl) {
        ChatNotification notification = new ChatNotification(LiveChatUtil.getString(message.getId()), request.elementId, request.actionName, request.label, request.clientActionName, imagePath, imageUrl, 0, null);
        final Hashtable actionMap = new Hashtable<>();
        actionMap.put(LiveChatUtil.getString(message.getId()), notification);
        storeClientAction(actionMap, message, request.actionName, request.label, request.clientActionName, false);
        cardAdapter(adapter.cardHolder).notifyDataSetChanged();

    }

    // Drops the stored state of the matching action; unless removeOnly is set, actionMap takes its place.
    public static void storeClientAction(Hashtable actionMap, Message message, String name, String label, String clientActionName, boolean removeOnly) {
        // ActionStore.entries must not be null here, since it is used without a check.
        ArrayList actionItems = ActionStore.entries;
        // Only the first match is changed, and removing then returning keeps the index loop valid.
        // If nothing matches, the store stays as it was and actionMap is dropped.
        for (int i = 0; i < actionItems.size(); i += 1) {
            final Hashtable actionItem = (Hashtable) actionItems.get(i);
            if (actionItem != null) {
                final ChatNotification chatNotification = (ChatNotification) actionItem.get(message.getId());
                if (chatNotification != null && chatNotification.avatarUrl.equals(clientActionName) && chatNotification.message.equals(label) && chatNotification.senderName.equals(name)) {
                    actionItems.remove(i);
                    if (!removeOnly) {
                        actionItems.add(actionMap);
                    }
                    ActionStore.entries = actionItems;
                    return;
                }
            }
        }
    }


    /** The action adapter the card row shows now (the newest one made for it). */
    public static RecyclerView.Adapter cardAdapter(BaseMessageViewHolder cardHolder) {
        // Any holder that is not a DisplayCardHolder is cast to DisplayCardViewHolder2. Another
        // type throws ClassCastException, and a null holder throws NullPointerException at the
        // field read.
        if (cardHolder instanceof DisplayCardHolder) {
            return ((DisplayCardHolder) cardHolder).actionsAdapter;
        }
        return ((DisplayCardViewHolder2) cardHolder).actionsAdapter;
    }
}
