/*
 * A main-thread Handler for a chat screen, whose type picks one of three jobs for each message:
 * refresh the input state, save the typed text as a draft every 3000 ms, or run an elapsed-time
 * display that ends by sending a synthetic touch release. Types 0 and 1 return inside the switch,
 * and every other type runs the code after it. The draft job keeps itself going by posting message
 * 0 to this same handler after each run.
 */
package app.chat.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.api.ChatDetailsTask;

import com.zoho.livechat.android.utils.LiveChatUtil;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.StateFlow;

public final class ChatTimerHandler extends Handler {
    public final int type;

    public final ChatFragment owner;

    public ChatTimerHandler(int type, ChatFragment owner) {
        // Bound to the main looper, so handleMessage always runs on the UI thread and can touch
        // the fragment's views.
        super(Looper.getMainLooper());
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(type) {
            case 0:
                Intrinsics.checkNotNullParameter(msg, "msg");
                owner.updateInputState();
                return;
            case 1: {
                Intrinsics.checkNotNullParameter(msg, "msg");

                String trimmedText = null;
                if(owner.chat == null) {
                    // With no chat yet there is nothing to save, so only the next check is queued.
                    sendEmptyMessageDelayed(0, 3000);
                    return;
                } else {
                    String trimmedInput =
                            StringsKt.trim(owner.getChatViewHolder().getMsgEditText().getText().toString()).toString();
                    // Compared case-sensitively (ignoreCase false) with the last text sent, so
                    // unchanged input sends nothing.
                    if(StringsKt.equals(owner.draftText, trimmedInput, false)) {
                        sendEmptyMessageDelayed(0, 3000);
                        return;
                    }

                    Object currentEditMessage = ((StateFlow) owner.getChatViewModel().getCurrentEditMessage()).getValue();
                    if(currentEditMessage != null) {
                        sendEmptyMessageDelayed(0, 3000);
                        return;
                    }

                    // The stored draft is trimmed before the comparison. For example, a stored "
                    // hi " and an input of "hi" count as equal, and nothing is sent.
                    if(owner.chat != null) {
                        String draft = owner.chat.getDraft();
                        if(draft != null) {
                            trimmedText = StringsKt.trim(draft).toString();
                        }
                    }
                    if(Intrinsics.areEqual(trimmedInput, trimmedText)) {
                        sendEmptyMessageDelayed(0, 3000);
                        return;
                    }

                    String visitorId = owner.chat != null ? owner.chat.getVisitorid() : null;
                    String sid = LiveChatUtil.getSID();
                    String chid = owner.chat != null ? owner.chat.getChid() : null;
                    ChatDetailsTask chatDetailsTask = new ChatDetailsTask(visitorId, trimmedInput, sid, chid);
                    chatDetailsTask.start();
                    // Recorded only after the task is started, so the next run skips this same
                    // text.
                    owner.draftText = trimmedInput;
                    sendEmptyMessageDelayed(0, 3000);
                    return;
                }
            }
        }

        Intrinsics.checkNotNullParameter(msg, "msg");
        int dragOffset = owner.dragOffset;
        int layoutId = owner.layoutId;

        SimpleDateFormat simpleDateFormat;
        if(dragOffset <= layoutId) {
            if(owner.isKeyboardOpen) {
                // UTC keeps the local zone offset out of the elapsed value. For example, 75430 ms
                // formats as 1:15.430, and because m is the minute within an hour, exactly 60
                // minutes shows as 0:00.00.
                TimeZone timeZone = TimeZone.getTimeZone("UTC");
                simpleDateFormat = new SimpleDateFormat("m:ss.SS", Locale.getDefault());
                simpleDateFormat.setTimeZone(timeZone);
                long currentTimeMillis = System.currentTimeMillis();
                String output = simpleDateFormat.format(new Date(currentTimeMillis - owner.lastActivityTime));

                android.widget.TextView timerView = owner.getChatViewHolder().getElapsedView();
                timerView.setText(output);

                // Each tick advances dragOffset by one; once it reaches layoutId, the block below
                // runs.
                owner.dragOffset += 1;

                // The next tick is posted to feedbackHelper after 100 ms; with no helper, the
                // display stops updating.
                Handler handler = owner.feedbackHelper;
                if(handler != null) {
                    handler.sendEmptyMessageDelayed(0, 100);
                }
            }
        }

        // Also reached without a tick, for example when dragOffset already exceeds layoutId.
        // Action 1 is MotionEvent.ACTION_UP at 0,0, and any failure while dispatching it is logged
        // and dropped.
        if(owner.dragOffset >= layoutId) {
            try {
                MotionEvent upEvent =
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, 1, 0.0f, 0.0f, 0);
                owner.getChatViewHolder().getTouchTarget().dispatchTouchEvent(upEvent);
            } catch(Exception e) {
                LiveChatUtil.log(e);
            }
        }
    }
}
