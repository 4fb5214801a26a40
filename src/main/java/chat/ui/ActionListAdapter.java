/*
 * Shows the action rows of one display-card element and tracks client actions through ActionStore,
 * a shared list of one-entry tables keyed by message id. Every element of a card shows as many
 * rows as the card's largest element has actions, so shorter elements get blank rows at the top.
 * When a client action is bound, its stored record is looked up. A pending record shows a spinner
 * and resumes a countdown for the remaining timeout; a finished or timed-out record shows its
 * result text and is then removed from the store. storeAction records a result and onFinish marks
 * a timeout, and each then refreshes a card adapter so the rows rebind.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.graphics.Color;


import app.notification.ChatNotification;
import app.notification.SalesIQCallback;

import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.widget.ActionCountDownTimer;
import app.widget.ActionStore;
import config.AppConfig;
import config.TimeUtil;
import views.ViewInflater;

public final class ActionListAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    /**
     * Countdown for a pending client action on this card; it is cancelled and replaced whenever a
     * row rebinds with time left.
     */
    public ActionCountDownTimer timer;
    public final DisplayCardMessageHolder parent;
    public final String key;
    /**
     * Only the element's shown actions: CardElementAdapter removes client actions that have no
     * registered handler before it builds this adapter.
     */
    public final List actions;
    public final Message message;
    public ActionListAdapter(DisplayCardMessageHolder displayCardMessageHolder, String str, List list, Message message) {
        parent = displayCardMessageHolder;
        key = str;
        actions = list;
        this.message = message;
    }

    /**
     * Records a client action's result by swapping its stored record for one that carries
     * imagePath and imageUrl and a zero start time, then refreshes the parent's action adapter. If
     * no stored record matches, nothing is stored, because replaceActionEntry only swaps an
     * existing entry.
     */
    public static void storeAction(ActionListAdapter actionListAdapter, Message message, SalesIQCallback callback, String imagePath, String imageUrl) {
        actionListAdapter.getClass();
        // The zero start time keeps onBindViewHolder from restarting a countdown for this record.
        ChatNotification action = new ChatNotification(LiveChatUtil.getString(message.getId()), callback.elementId, callback.actionName, callback.label, callback.clientActionName, imagePath, imageUrl, 0L, null);
        Hashtable<String, ChatNotification> actionsMap = new Hashtable<>();
        actionsMap.put(LiveChatUtil.getString(message.getId()), action);
        replaceActionEntry(actionsMap, message, callback.elementId, callback.actionName, callback.label, callback.clientActionName, false);
        ((actionListAdapter.parent.actionsAdapter)).notifyDataSetChanged();
    }

    /**
     * Finds the first table whose record for this message matches all four identity fields and
     * removes it. Unless removeOnly is set, it then appends actionsMap at the end, so the list
     * order changes on each replace. ActionStore.entries must not be null, since its size is read
     * without a check; with no match the list stays as it was.
     */
    public static void replaceActionEntry(Hashtable actionsMap, Message message, String key, String actionName, String label, String clientActionName, boolean removeOnly) {
        ArrayList<Hashtable<String, ChatNotification>> actions = ActionStore.entries;
        for (int i = 0; i < actions.size(); i++) {
            Hashtable<String, ChatNotification> actionsToCheck = actions.get(i);
            if (actionsToCheck != null) {
                ChatNotification action = actionsToCheck.get(message.getId());
                if (action != null && action.chatId.equals(key) && action.avatarUrl.equals(clientActionName) && action.message.equals(label) && action.senderName.equals(actionName)) {
                    // Removing by index and then breaking keeps the loop from reading indices that
                    // shifted after the removal.
                    actions.remove(i);
                    if (!removeOnly) {
                        actions.add(actionsMap);
                    }
                    ActionStore.entries = actions;
                    break;
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The count is the card-wide maximum, not this element's size, so every element of a card
        // has the same number of rows; it is 0 only when actions is null.
        return actions == null ? 0 : (parent.maxActionCount);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 0 is View.VISIBLE.
        int visible = 0;
        int holderPosition;
        ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
        DisplayCardMessageHolder displayCardMessageHolder = parent;
        final Message message = this.message;
        final List actionsList = this.actions;
        try {
            holderPosition = actionViewHolder.getAdapterPosition();
        } catch (Exception e) {
            LiveChatUtil.log(e);
            return;
        }
        final View progressBar = actionViewHolder.progressBar;
        final TextView textView = actionViewHolder.labelView;
        int emptyRows;
        try {
            // Example: with maxActionCount 3 and two actions, emptyRows is 1, so row 0 is blank
            // and rows 1 and 2 show actions 0 and 1 (the position minus emptyRows).
            emptyRows = (displayCardMessageHolder.maxActionCount) - actionsList.size();
        } catch (Exception e) {
            LiveChatUtil.log(e);
            return;
        }
        final View divider = actionViewHolder.divider;
        final View container = actionViewHolder.container;
        try {
            // leading rows are empty padding up to the largest action count of the card
            if (holderPosition >= emptyRows) {
                Message.Meta.DisplayCard.Action action = (Message.Meta.DisplayCard.Action) actionsList.get(position - ((displayCardMessageHolder.maxActionCount) - actionsList.size()));
                String actionMessage = action.getLabel();
                String actionName = action.getName();
                String key = this.key;
                textView.setText(actionMessage);
                textView.setVisibility(visible);
                textView.setTextColor(ThemeUtils.resolveColor(textView.getContext(), 2130903301));
                progressBar.setVisibility(View.GONE);
                // url actions open through ActionClickListener; any type other than url and
                // client_action gets no click listener.
                if ("url".equalsIgnoreCase(action.getType())) {
                    container.setOnClickListener(new ActionClickListener(action));
                } else if ("client_action".equalsIgnoreCase(action.getType())) {
                    String clientActionName = action.getClientActionName();
                    ArrayList<Hashtable<String, ChatNotification>> actions = ActionStore.entries;
                    if (actions != null && actions.size() > 0) {
                        for (int i = 0; i < actions.size(); i++) {
                            Hashtable<String, ChatNotification> actionsMap = actions.get(i);
                            if (actionsMap != null) {
                                ChatNotification action1 = actionsMap.get(message.getId());
                                if (action1 != null && action1.chatId.equals(key) && action1.avatarUrl.equals(clientActionName) && action1.message.equals(actionMessage) && action1.senderName.equals(actionName)) {
                                    // The record's style field carries the running timer between
                                    // binds.
                                    this.timer = action1.style;
                                    long startTime = action1.timestamp;
                                    boolean timerStarted = false;
                                    if (startTime != 0) {
                                        // The preference is in milliseconds and defaults to 30000,
                                        // so timeoutSeconds is 30 by default. Example: a start 12
                                        // seconds ago leaves 30 - 12 = 18 seconds, and the new
                                        // timer runs for 18000 ms.
                                        int timeoutSeconds = (int) AppConfig.getPreferences().getLong("timeout", 30000L) / (1000);
                                        // A negative start time gives 0, so no timer. An expired
                                        // action gives a negative remainder, which starts no timer
                                        // and shows the action as timed out.
                                        int remainingTime = startTime > 0 ? timeoutSeconds - (int) ((TimeUtil.currentTime() - startTime) / 1000L) : 0;
                                        if (remainingTime > 0) {
                                            // resume the countdown of the still pending action
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            timer = new ActionCountDownTimer(remainingTime * 1000, action1);
                                            // Registering this adapter as a listener routes the
                                            // end of the countdown to onFinish.
                                            timer.listeners.add(this);
                                            timer.start();
                                            timerStarted = true;
                                        } else if (startTime > 0) {
                                            // An expired record is marked timed out the same way
                                            // onFinish does, so the branch below shows it as a
                                            // result.
                                            action1.imagePath = "timeout";
                                            action1.imageUrl = "Timeout";
                                            action1.timestamp = 0;
                                        }
                                    }
                                    // A non-null imagePath means the action has a result (success,
                                    // failure or timeout); a null one means it is still pending,
                                    // so the spinner replaces the label.
                                    if (action1.imagePath != null) {
                                        textView.setVisibility(visible);
                                        if (action1.imageUrl != null) {
                                            if (action1.imageUrl.equalsIgnoreCase("Timeout")) {
                                                // The Timeout marker is shown as a string resource;
                                                // any other imageUrl is shown as it stands.
                                                textView.setText(textView.getContext().getResources().getString(2131820750));
                                            } else {
                                                textView.setText(action1.imageUrl);
                                            }
                                            if (action1.imagePath.equalsIgnoreCase("success")) {
                                                textView.setTextColor(Color.GREEN);
                                            } else if (action1.imagePath.equalsIgnoreCase("failure") || action1.imagePath.equalsIgnoreCase("timeout")) {
                                                textView.setTextColor(Color.RED);
                                            }
                                        }
                                        // removeOnly is true, so action2 and its table are never
                                        // stored. The record is only removed, so the result text
                                        // appears on this bind alone, and a later bind finds no
                                        // record and shows the plain label.
                                        ChatNotification action2 = new ChatNotification(message.getId(), key, actionName, actionMessage, clientActionName, null, null, 0L, timerStarted ? timer : null);
                                        Hashtable<String, ChatNotification> hashtable = new Hashtable<>();
                                        hashtable.put(message.getId(), action2);
                                        replaceActionEntry(hashtable, this.message, key, actionName, actionMessage, clientActionName, true);
                                        break;
                                    } else {
                                        progressBar.setVisibility(View.VISIBLE);
                                        textView.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                                // Runs for each table that does not match, hiding any spinner left
                                // over from a recycled row.
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Every client action row gets this listener, pending ones included;
                    // ActionClickListener2 ignores a tap while a matching record is still stored.
                    container.setOnClickListener(new ActionClickListener2(this, key, clientActionName, actionMessage, actionName));
                } else {
                    container.setOnClickListener(null);
                }
                // The last row has no divider below it.
                if (position == getItemCount() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                // Blank padding rows show only the card background colour and no divider.
                divider.setVisibility(View.GONE);
                container.setBackgroundColor(ThemeUtils.resolveColor(container.getContext(), 2130904260));
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates one action row and caches its views in the holder; the label uses the medium
        // typeface.
        View view = ViewInflater.inflate(parent, 2131427560, parent, false);
        ActionViewHolder actionViewHolder = new ActionViewHolder(view);
        actionViewHolder.container = (LinearLayout) view.findViewById(2131231340);
        TextView textView = (TextView) view.findViewById(2131231336);
        actionViewHolder.labelView = textView;
        textView.setTypeface(AppConfig.getFonts().mediumTypeface);
        actionViewHolder.divider = view.findViewById(2131231338);
        actionViewHolder.progressBar = (ProgressBar) view.findViewById(2131231337);
        return actionViewHolder;
    }

    @Override
    public final void onFinish(ChatNotification action) {
        action.getClass();
        action.imagePath = "timeout";
        action.imageUrl = "Timeout";
        action.timestamp = 0L;
        Hashtable<String, ChatNotification> actionsMap = new Hashtable<>();
        String str = action.chatTitle;
        actionsMap.put(str, action);
        ArrayList<Hashtable<String, ChatNotification>> actionStore = ActionStore.entries;
        if (actionStore != null) {
            for (int i = 0; i < actionStore.size(); i++) {
                Hashtable<String, ChatNotification> notificationMap = actionStore.get(i);
                if (notificationMap != null) {
                    ChatNotification existingAction = notificationMap.get(str);
                    if (existingAction != null && existingAction.chatId.equals(action.chatId) && existingAction.avatarUrl.equals(action.avatarUrl) && existingAction.message.equals(action.message) && existingAction.senderName.equals(action.senderName)) {
                        actionStore.remove(i);
                        actionStore.add(actionsMap);
                        ActionStore.entries = actionStore;
                        break;
                    }
                }
            }
        }
        ((parent.elementsAdapter)).notifyDataSetChanged();
    }

    @Override
    public final void onTick(int i) {
    }
}
