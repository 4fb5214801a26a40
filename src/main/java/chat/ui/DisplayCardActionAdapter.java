/*
 * Binds a display card's action buttons and keeps their progress in the shared ActionStore.entries
 * list. Each entry in that list is a Hashtable keyed by message id that holds a ChatNotification.
 * An entry matches an action when its avatarUrl, message and senderName equal the action's client
 * action name, label and name. A bind shows the label, and for a client action with a matching
 * entry it resumes a countdown, shows a result, or shows the loader while the action is pending.
 * applyActionResult and onFinish write results into the store and then refresh the host card's
 * current action adapter, which re-binds the rows.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.graphics.Color;

import app.widget.ActionCountDownTimer;
import app.widget.ActionStore;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import config.AppConfig;
import config.TimeUtil;
import app.notification.ChatNotification;
import app.notification.SalesIQCallback;
import theme.ThemeUtils;
import app.ui.viewer.ViewClickListener;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DisplayCardActionAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    /**
     * Holds Message.Meta.DisplayCard.Action items; when it is null, the adapter reports zero rows.
     */
    public final List actions;
    /**
     * Rows share one field, so each bind that finds a matching entry replaces it. It holds either
     * the entry's stored timer or the newest timer this adapter started.
     */
    public ActionCountDownTimer timer;
    public final ArticleCardHolder2 host;
    public final Message message;

    public DisplayCardActionAdapter(ArticleCardHolder2 host, List list, Message message) {
        this.host = host;
        this.actions = list;
        this.message = message;
    }

    /**
     * The new entry carries the given imagePath and imageUrl, a timestamp of 0 and no timer, so a
     * bind shows it as a finished result instead of resuming a countdown. updateCache only adds it
     * in place of a matching entry; if nothing matches, the store is left unchanged.
     */
    public static void applyActionResult(DisplayCardActionAdapter adapter, Message message, SalesIQCallback item, String imagePath, String imageUrl) {
        ChatNotification chatNotification = new ChatNotification(LiveChatUtil.getString(message.getId()), item.elementId, item.actionName, item.label, item.clientActionName, imagePath, imageUrl, 0L, null);
        Hashtable hashtable = new Hashtable();
        hashtable.put(LiveChatUtil.getString(message.getId()), chatNotification);
        updateCache(hashtable, message, item.actionName, item.label, item.clientActionName, false);
        adapter.hostAdapter().notifyDataSetChanged();
    }

    /** The action list its card shows now (a later bind may have given the card another). */
    RecyclerView.Adapter hostAdapter() {
        // onFinish skips its refresh when this returns null.
        return this.host.actionAdapter;
    }

    /** applyActionResult, under the name the action result dispatcher uses. */
    public static void saveAction(DisplayCardActionAdapter adapter, Message message, SalesIQCallback item, String status, String detail) {
        // status becomes the entry's imagePath and detail its imageUrl. A bind reads imagePath as
        // the outcome ("success", "failure" or "timeout") and shows imageUrl as the text.
        applyActionResult(adapter, message, item, status, detail);
    }

    // Replaces the stored state of the matching action, or only drops it when removeOnly is set.
    public static void updateCache(Hashtable hashtable, Message message, String name, String label, String clientActionName, boolean removeOnly) {
        ArrayList arrayList = ActionStore.entries;
        // Only the first match is handled. The loop breaks right after removing at i, so the index
        // shift from the removal does no harm. The replacement is appended at the end, so the
        // match moves to the tail of the list.
        for (int i = 0; i < arrayList.size(); i++) {
            Hashtable hashtable2 = (Hashtable) arrayList.get(i);
            if (hashtable2 != null) {
                ChatNotification chatNotification = (ChatNotification) hashtable2.get(message.getId());
                if (chatNotification != null && chatNotification.avatarUrl.equals(clientActionName) && chatNotification.message.equals(label) && chatNotification.senderName.equals(name)) {
                    arrayList.remove(i);
                    if (!removeOnly) {
                        arrayList.add(hashtable);
                    }
                    break;
                }
            }
        }
        // The list was edited in place, so this only stores the same reference again.
        ActionStore.entries = arrayList;
    }

    @Override
    public final int getItemCount() {
        List list = this.actions;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each stage runs in its own try block. An exception is logged and ends the bind, so the
        // later stages (the click listener, the separator) are skipped for that row.
        ActionButtonViewHolder viewHolder = (ActionButtonViewHolder) holder;
        Message message = this.message;
        Message.Meta.DisplayCard.Action action;
        String label;
        String name;
        TextView textView;
        try {
            action = (Message.Meta.DisplayCard.Action) actions.get(position);
            label = action.getLabel();
            name = action.getName();
            textView = viewHolder.buttonText;
        } catch (Exception e) {
            LiveChatUtil.log(e);
            return;
        }
        View loader = viewHolder.loader;
        boolean isUrl;
        try {
            // Holders are recycled, so each bind resets the text, its visibility, the theme color
            // and the loader before any stored result is applied.
            textView.setText(label);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(ThemeUtils.getColor(textView.getContext(), 2130903301));
            loader.setVisibility(View.GONE);
            // Only "url" and "client_action" types get a click listener. Any other type has the
            // view's earlier listener cleared.
            isUrl = "url".equalsIgnoreCase(action.getType());
        } catch (Exception e) {
            LiveChatUtil.log(e);
            return;
        }
        LinearLayout linearLayout = viewHolder.buttonLayout;
        int count;
        try {
            if (isUrl) {
                // Only the url branch uses ViewClickListener, with code 13 and the action itself.
                linearLayout.setOnClickListener(new ViewClickListener(13, action));
            } else if (action.getType().equalsIgnoreCase("client_action")) {
                String clientActionName = action.getClientActionName();
                ArrayList arrayList = ActionStore.entries;
                // With no stored entries, the row just keeps the plain label and still gets its
                // click listener below.
                if (arrayList != null && arrayList.size() > 0) {
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        Hashtable hashtable = (Hashtable) arrayList.get(i2);
                        if (hashtable != null) {
                            ChatNotification chatNotification = (ChatNotification) hashtable.get(message.getId());
                            if (chatNotification != null && chatNotification.avatarUrl.equals(clientActionName) && chatNotification.message.equals(label) && chatNotification.senderName.equals(name)) {
                                boolean timerStarted = false;
                                // The entry's own timer is taken over first, so a restart below
                                // can cancel it before replacing it.
                                this.timer = chatNotification.style;
                                // Resume the countdown of a pending action with the time it has left.
                                if (chatNotification.timestamp != 0) {
                                    // The timeout is read in milliseconds, with 30000 as the
                                    // default. Integer division turns it into whole seconds, for
                                    // example 30000 to 30 and 45500 to 45.
                                    long timeout = AppConfig.getPreferences().getLong("timeout", 30000L);
                                    int timeoutSeconds = ((int) timeout) / 1000;
                                    long timestamp = chatNotification.timestamp;
                                    // Seconds left equal the timeout minus the elapsed whole
                                    // seconds. For example, 30 s minus 12 s elapsed leaves 18. A
                                    // timestamp of 0 or below gives 0, and the value can go
                                    // negative once the timeout has passed. Only a positive
                                    // value restarts it; an elapsed timeout shows as timed out.
                                    int remaining = timestamp > 0 ? timeoutSeconds - ((int) ((TimeUtil.currentTimeMillis() - timestamp) / 1000)) : 0;
                                    // With time left, the old timer is cancelled and a new one
                                    // runs for the remaining seconds times 1000, for example 18 to
                                    // 18000 ms. This adapter is added as a listener so that
                                    // onFinish marks the timeout.
                                    if (remaining > 0) {
                                        ActionCountDownTimer actionCountDownTimer = this.timer;
                                        if (actionCountDownTimer != null) {
                                            actionCountDownTimer.cancel();
                                        }
                                        ActionCountDownTimer actionCountDownTimer2 = new ActionCountDownTimer(remaining * 1000, chatNotification);
                                        this.timer = actionCountDownTimer2;
                                        actionCountDownTimer2.listeners.add(this);
                                        this.timer.start();
                                        timerStarted = true;
                                    } else if (timestamp > 0) {
                                        chatNotification.imagePath = "timeout";
                                        chatNotification.imageUrl = "Timeout";
                                        chatNotification.timestamp = 0;
                                    }
                                }
                                // A non-null imagePath means an outcome is known. Otherwise the
                                // action is still pending and the loader replaces the text.
                                if (chatNotification.imagePath != null) {
                                    textView.setVisibility(View.VISIBLE);
                                    String str2 = chatNotification.imageUrl;
                                    if (str2 != null) {
                                        // "Timeout" shows a string resource instead of the raw
                                        // text; any other imageUrl is shown as it is.
                                        if (str2.equalsIgnoreCase("Timeout")) {
                                            textView.setText(textView.getContext().getResources().getString(2131820750));
                                        } else {
                                            textView.setText(chatNotification.imageUrl);
                                        }
                                        // Success turns the text green, failure or timeout turns
                                        // it red, and any other status keeps the theme color set
                                        // earlier.
                                        if (chatNotification.imagePath.equalsIgnoreCase("success")) {
                                            textView.setTextColor(Color.GREEN);
                                        } else if (chatNotification.imagePath.equalsIgnoreCase("failure") || chatNotification.imagePath.equalsIgnoreCase("timeout")) {
                                            textView.setTextColor(Color.RED);
                                        }
                                    }
                                    ChatNotification chatNotification2 = new ChatNotification(message.getId(), message.getId(), name, label, clientActionName, null, null, 0L, timerStarted ? this.timer : null);
                                    Hashtable hashtable2 = new Hashtable();
                                    hashtable2.put(message.getId(), chatNotification2);
                                    // With removeOnly set, the matching entry is only dropped, so
                                    // the result shows on this bind and a later bind shows the
                                    // plain label again.
                                    updateCache(hashtable2, message, name, label, clientActionName, true);
                                } else {
                                    loader.setVisibility(View.VISIBLE);
                                    textView.setVisibility(View.GONE);
                                }
                                // Only the first matching entry is used.
                                break;
                            }
                            loader.setVisibility(View.GONE);
                        }
                    }
                }
                // Every client action gets this listener, whether or not an entry matched. It
                // holds the adapter, the action's names and the code 0.
                linearLayout.setOnClickListener(new ActionHolder(this, clientActionName, label, name, 0));
            } else {
                // Clearing the listener keeps a recycled view from keeping a url or client-action
                // click it had before.
                linearLayout.setOnClickListener(null);
            }
            count = getItemCount();
        } catch (Exception e) {
            LiveChatUtil.log(e);
            return;
        }
        View separator = viewHolder.separator;
        try {
            // The last row hides its separator; with 3 actions, position 2 hides it and positions
            // 0 and 1 show it.
            if (position == count - 1) {
                separator.setVisibility(View.GONE);
                return;
            }
            separator.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = ViewInflater.inflate(viewGroup, 2131427560, viewGroup, false);
        ActionButtonViewHolder viewHolder = new ActionButtonViewHolder(view);
        viewHolder.buttonLayout = (LinearLayout) view.findViewById(R.id.button_data);
        TextView textView = (TextView) view.findViewById(R.id.button_text);
        viewHolder.buttonText = textView;
        // The button text uses the app's configured typeface.
        textView.setTypeface(AppConfig.getFontConfig().typeface);
        viewHolder.separator = view.findViewById(R.id.button_separator);
        viewHolder.loader = (ProgressBar) view.findViewById(R.id.loader);
        return viewHolder;
    }

    @Override
    public final void onFinish(ChatNotification chatNotification) {
        chatNotification.imagePath = "timeout";
        chatNotification.imageUrl = "Timeout";
        chatNotification.timestamp = 0L;
        Hashtable hashtable = new Hashtable();
        String str = chatNotification.chatTitle;
        hashtable.put(str, chatNotification);
        ArrayList arrayList = ActionStore.entries;
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                Hashtable hashtable2 = (Hashtable) arrayList.get(i);
                if (hashtable2 != null) {
                    ChatNotification chatNotification2 = (ChatNotification) hashtable2.get(LiveChatUtil.getString(str));
                    if (chatNotification2 != null && chatNotification2.avatarUrl.equals(chatNotification.avatarUrl) && chatNotification2.message.equals(chatNotification.message) && chatNotification2.senderName.equals(chatNotification.senderName)) {
                        arrayList.remove(i);
                        arrayList.add(hashtable);
                        break;
                    }
                }
            }
        }
        ActionStore.entries = arrayList;
        RecyclerView.Adapter adapter = hostAdapter();
        if (adapter != null) {
            // The refresh goes to the host's current adapter, which may be a different one from
            // this if the card was re-bound.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onTick(int time) {
    }
}
