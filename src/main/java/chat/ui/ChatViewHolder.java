/*
 * A conversation-list row that can follow a waiting countdown. Each tick writes the time left into
 * the message line and shows the timer icon. When the countdown ends, the icon is hidden and a
 * local broadcast asks the list to reload. Both callbacks first check that the timer's chat id
 * still matches the chat the row shows.
 */
package chat.ui;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.models.SalesIQChat;

import callbacks.ChatListCallbacks;
import timers.WaitingTimer;
import timers.WaitingTimerListener;

/**
 * A chat row of the conversation list (app.chatlist.ChatListAdapter builds it from the chat row
 * layout and binds it). A waiting chat's row follows its WaitingTimer: each tick shows the time
 * left, and when it runs out the list is asked to load again.
 */
public final class ChatViewHolder extends app.animation.ChatViewHolder implements WaitingTimerListener {

    public ChatListCallbacks callbacks;
    /** The clickable row. */
    public final View itemLayout;
    public ConstraintLayout contentLayout;
    public ImageView avatarView;
    public ImageView statusIcon;
    public TextView titleView;
    public TextView messageView;
    public TextView timeView;
    public ProgressBar progressBar;
    public ImageView timerIcon;
    public TextView unreadCountView;
    public TextView statusBadge;
    public ImageView trailingIcon;
    /** The waiting countdown of the bound chat, if one was started. */
    public WaitingTimer waitingTimer;

    public ChatViewHolder(View itemView) {
        super(itemView);
        // The whole row view is kept as the clickable layout; the other view fields start null and
        // are filled in outside this constructor.
        this.itemLayout = itemView;
    }

    /** Puts the chat's last message (or its question when it has none) into the view. */
    public final void bindMessage(TextView view, SalesIQChat chat) {
        view.setText(chat.getLastMessageContent(view.getContext()));
    }

    /** Ticks of a countdown started for a chat this recycled row no longer shows are ignored. */
    private boolean followsTimer() {
        WaitingTimer timer = this.waitingTimer;
        // The ids are compared as strings, and a missing timer, chat or timer id counts as no
        // match. For example, a timer for chat "A" on a row since rebound to chat "B" fails here,
        // so its ticks and finish are dropped.
        return timer != null && this.chat != null && timer.chid != null && timer.chid.equals(this.chat.getChid());
    }

    @Override
    public final void onTick(int secondsLeft) {
        // A row without a message view ignores ticks, since the message line is where the
        // countdown is written.
        if (!followsTimer() || this.messageView == null) {
            return;
        }
        // The time left reads as minutes and seconds, e.g. 75 gives "1:15".
        this.timerIcon.setVisibility(View.VISIBLE);
        this.messageView.setText(DateUtils.formatElapsedTime(secondsLeft));
    }

    @Override
    public final void onFinish(String chid) {
        // The same guard applies, so a countdown that ends after the row was rebound to another
        // chat sends no reload request.
        if (!followsTimer()) {
            return;
        }
        this.timerIcon.setVisibility(View.GONE);
        // The chat's state changes once its waiting time is over, so the list is asked to load
        // again (the list screen's receiver takes "refreshchat").
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        intent.putExtra("chid", chid);
        // The context comes from the parent holder's context(). The broadcast is local, so only
        // receivers registered with LocalBroadcastManager in this process get it.
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }
}
