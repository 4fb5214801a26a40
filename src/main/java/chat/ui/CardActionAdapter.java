package chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.notification.ChatNotification;
import app.notification.SalesIQCallback;
import app.widget.ActionCountDownTimer;
import app.widget.ActionStore;
import config.AppConfig;
import config.TimeUtil;
import theme.ThemeUtils;
import views.ViewInflater;

/**
 * The action buttons under a card carousel (CardElementsHolder). A url action opens its link; a
 * client action goes to the app for the element on screen (MessageActionClickListener mode 2) and
 * the button shows a loader until the answer or the timeout, then the outcome.
 */
public final class CardActionAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
    public final CardElementsHolder holder;
    public final List actions;
    public final Message.Meta.DisplayCard card;
    public final Message message;
    public ActionCountDownTimer timer;

    public CardActionAdapter(CardElementsHolder holder, List actions, Message.Meta.DisplayCard card, Message message) {
        this.holder = holder;
        this.actions = actions;
        this.card = card;
        this.message = message;
    }

    /** Stores the app's answer (status and detail) for the action and redraws the buttons. */
    public static void submitAction(CardActionAdapter adapter, Message message, SalesIQCallback callback, String status, String detail) {
        ChatNotification result = new ChatNotification(LiveChatUtil.getString(message.getId()), callback.elementId, callback.actionName, callback.label, callback.clientActionName, status, detail, 0L, null);
        Hashtable entry = new Hashtable();
        entry.put(LiveChatUtil.getString(message.getId()), result);
        DisplayCardActionAdapter.updateCache(entry, message, callback.actionName, callback.label, callback.clientActionName, false);
        if (adapter.holder.actionAdapter != null) {
            adapter.holder.actionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return this.actions == null ? 0 : this.actions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActionViewHolder row = (ActionViewHolder) viewHolder;
        try {
            Message.Meta.DisplayCard.Action action = (Message.Meta.DisplayCard.Action) this.actions.get(position);
            String label = action.getLabel();
            String name = action.getName();
            TextView textView = row.labelView;
            textView.setText(label);
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(ThemeUtils.getColor(textView.getContext(), 2130903301));
            row.progressBar.setVisibility(View.GONE);
            if ("url".equalsIgnoreCase(action.getType())) {
                row.container.setOnClickListener(new DisplayCardActionClickListener(action));
            } else if ("client_action".equalsIgnoreCase(action.getType())) {
                String clientActionName = action.getClientActionName();
                ChatNotification state = pendingState(clientActionName, label, name);
                if (state != null) {
                    if (state.imagePath != null) {
                        // Answered: the outcome is shown once and the entry dropped.
                        if (state.imageUrl != null) {
                            textView.setText("Timeout".equalsIgnoreCase(state.imageUrl) ? textView.getContext().getString(2131820750) : state.imageUrl);
                            textView.setTextColor("success".equalsIgnoreCase(state.imagePath) ? -16711936 : -65536);
                        }
                        Hashtable entry = new Hashtable();
                        entry.put(this.message.getId(), state);
                        DisplayCardActionAdapter.updateCache(entry, this.message, name, label, clientActionName, true);
                    } else {
                        row.progressBar.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                        startCountdown(state);
                    }
                }
                row.container.setOnClickListener(new MessageActionClickListener(this, clientActionName, label, name, 2));
            }
            row.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    /**
     * Counts down what is left of the answer's time (the "timeout" preference, 30 s by default)
     * from when the action was sent; onFinish stores the timeout.
     */
    private void startCountdown(ChatNotification state) {
        if (state.timestamp == 0) {
            return;
        }
        long timeout = AppConfig.getPreferences().getLong("timeout", 30000L);
        long remaining = timeout - (TimeUtil.currentTimeMillis() - state.timestamp);
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (remaining <= 0) {
            // Already past its time: stored as timed out after this bind.
            this.holder.itemView.post(() -> onFinish(state));
            return;
        }
        this.timer = new ActionCountDownTimer(remaining, state);
        this.timer.listeners.add(this);
        this.timer.start();
    }

    /** The stored state of this message's action with these names, or null. */
    private ChatNotification pendingState(String clientActionName, String label, String name) {
        ArrayList entries = ActionStore.entries;
        if (entries == null) {
            return null;
        }
        for (int i = 0; i < entries.size(); i++) {
            Hashtable entry = (Hashtable) entries.get(i);
            ChatNotification state = entry != null ? (ChatNotification) entry.get(this.message.getId()) : null;
            if (state != null && state.avatarUrl.equals(clientActionName) && state.message.equals(label) && state.senderName.equals(name)) {
                return state;
            }
        }
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, 2131427560, parent, false);
        ActionViewHolder row = new ActionViewHolder(view);
        row.container = (LinearLayout) view.findViewById(R.id.button_data);
        row.labelView = (TextView) view.findViewById(R.id.button_text);
        row.divider = view.findViewById(R.id.button_separator);
        row.progressBar = (ProgressBar) view.findViewById(R.id.loader);
        return row;
    }

    /** The app did not answer in time: the action is stored as timed out and the buttons redrawn. */
    @Override
    public final void onFinish(ChatNotification action) {
        action.imagePath = "timeout";
        action.imageUrl = "Timeout";
        action.timestamp = 0L;
        Hashtable entry = new Hashtable();
        entry.put(this.message.getId(), action);
        DisplayCardActionAdapter.updateCache(entry, this.message, action.senderName, action.message, action.avatarUrl, false);
        notifyDataSetChanged();
    }

    @Override
    public final void onTick(int secondsLeft) {
    }
}
