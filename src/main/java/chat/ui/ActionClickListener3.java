/*
 * Routes a click on a message row to one of several chat screen actions, chosen by the action code
 * given at construction together with the view holder it serves. Each branch reads the holder's
 * current message or listeners at click time and casts the listener to ChatFragment, so a listener
 * that is set must be that fragment. When a needed listener or message is null, the click does
 * nothing. Codes 0 and 3 need a bound message, code 1 is a one-shot skip guarded by the holder's
 * canSkip flag, and any code other than 0 to 4 opens the message actions.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.ui.FeedbackCoroutine;
import app.chat.ui.LazyListHolder;
import app.chat.ui.MessageHolder;
import viewholder.ChatViewHolder;
import config.TimeUtil;
import results.CoroutineUtils;
import app.livechat.ChatSyncManager;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed once the listener is built. Values 0 to 4 each have
     * their own branch, and every other value shares the default branch.
     */
    public final int action;

    public ActionClickListener3(BaseMessageViewHolder baseMessageViewHolder, int i) {
        this.action = i;
        this.host = baseMessageViewHolder;
    }

    /**
     * Its fields are read on each click rather than captured at construction, so the click acts on
     * whatever message the holder is bound to at that moment.
     */
    public final BaseMessageViewHolder host;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Feedback launches a coroutine in the fragment's lifecycle scope, so the work is
            // cancelled when that lifecycle is destroyed.
            case 0:
                BaseMessageViewHolder self = this.host;
                Message message = self.currentMessage;
                if (message != null) {
                    listeners.ChatEventListener chatEventListener = self.eventListener;
                    if (chatEventListener != null) {
                        ChatFragment this$0 = (ChatFragment) chatEventListener;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedbackCoroutine(message, this$0, null));
                        return;
                    }
                    return;
                }
                return;
            // canSkip is cleared before the send check, so a second tap on the same holder does
            // nothing until something sets it again, even if sending turned out not to be allowed.
            case 1:
                BaseMessageViewHolder self2 = this.host;
                if (self2.canSkip) {
                    listeners.ChatTouchListener chatTouchListener = self2.touchListener;
                    if (chatTouchListener != null) {
                        self2.canSkip = false;
                        ChatFragment this$02 = (ChatFragment) chatTouchListener;
                        // When sending is allowed, the keyboard is hidden, the draft cleared, the
                        // last-message time set to now and the conversation synced before the skip
                        // marker goes out; otherwise only a short toast is shown.
                        if (config.AppConfig.isSendAllowed()) {
                            ChatViewHolder chatViewHolder = this$02.chatViewHolder;
                            EditText editText = chatViewHolder.inputEditText;
                            if (editText != null) {
                                LiveChatUtil.hideKeyboard(editText);
                            }
                            SalesIQChat salesIQChat = this$02.chat;
                            if (salesIQChat != null) {
                                salesIQChat.setDraft("");
                            }
                            SalesIQChat salesIQChat2 = this$02.chat;
                            if (salesIQChat2 != null) {
                                salesIQChat2.setLastmsgtime(TimeUtil.getCurrentTime());
                            }
                            ChatSyncManager.INSTANCE.syncConversation(this$02.chat);
                            ChatViewHolder chatViewHolder2 = this$02.chatViewHolder;
                            chatViewHolder2.inputEditText.setText("");
                            // The literal "-" is the text sent along with the Skip type.
                            this$02.sendContextMessage("-", Message.e_2.Skip);
                            return;
                        }
                        Toast.makeText(this$02.getContext(), 2131820681, 0).show();
                        return;
                    }
                    return;
                }
                return;
            // Unlike code 1, this path has no canSkip guard and no send permission check, so each
            // tap sends another skip text message.
            case 2:
                BaseMessageViewHolder self3 = this.host;
                listeners.ChatTouchListener chatTouchListener2 = self3.touchListener;
                if (chatTouchListener2 != null) {
                    ((ChatFragment) chatTouchListener2).sendTextMessage("-", Message.e_2.Skip, "-", null);
                    return;
                }
                return;
            // Jumps to the message being replied to, but first queues where the tapped message
            // sat, so its position can be restored later.
            case 3:
                BaseMessageViewHolder self4 = this.host;
                Message message2 = self4.currentMessage;
                if (message2 != null) {
                    listeners.ChatEventListener chatEventListener2 = self4.eventListener;
                    if (chatEventListener2 != null) {
                        ChatFragment this$03 = (ChatFragment) chatEventListener2;
                        Message replyTo = message2.getReplyTo();
                        String replyUid = replyTo != null ? replyTo.getUniqueID() : null;
                        if (replyUid != null) {
                            ChatViewHolder chatViewHolder3 = this$03.chatViewHolder;
                            Integer num = null;
                            // The offset is the root's height minus its bottom padding, minus the
                            // tapped item's bottom edge. For example, a height of 1800, padding of
                            // 100 and an item bottom of 1200 give 1700 - 1200 = 500.
                            int height = chatViewHolder3.rootView.getHeight();
                            ChatViewHolder chatViewHolder4 = this$03.chatViewHolder;
                            int paddingBottom = height - chatViewHolder4.rootView.getPaddingBottom();
                            LinearLayoutManager linearLayoutManager = this$03.layoutManager;
                            if (linearLayoutManager != null) {
                                // num stays null when there is no layout manager or the item is
                                // not laid out, and that null is what orZero receives in place of
                                // a bottom edge.
                                View itemView = linearLayoutManager.findViewByPosition(this$03.getChatViewModel().getMessagePositionUID(message2.getUniqueID()));
                                if (itemView != null) {
                                    num = Integer.valueOf(itemView.getBottom());
                                }
                            }
                            MessageHolder messageHolder = new MessageHolder(message2, paddingBottom - CoroutineUtils.orZero(num));
                            LazyListHolder lazyListHolder = (LazyListHolder) this$03.uiLazy.getValue();
                            // Keep at most three pending scroll positions
                            if (lazyListHolder.getList().size() >= 3) {
                                // New entries are appended at the end, so index 0 is the oldest
                                // and the list acts as a first-in-first-out queue: adding a fourth
                                // entry drops the first.
                                lazyListHolder.getList().remove(0);
                            }
                            lazyListHolder.getList().add(messageHolder);
                            // The holder is queued before the scroll starts, so the entry already
                            // exists when the scroll runs.
                            ChatFragment.scrollToMessage$default(this$03, message2.getReplyTo(), null, 6);
                            return;
                        }
                        // A message that is not a reply, or whose reply target has no unique ID,
                        // is only logged and not scrolled to.
                        LiveChatUtil.log("Replied message UID must be non-null");
                        return;
                    }
                    return;
                }
                return;
            // This code needs only the event listener, not a bound message.
            case 4:
                BaseMessageViewHolder self5 = this.host;
                listeners.ChatEventListener chatEventListener3 = self5.eventListener;
                if (chatEventListener3 != null) {
                    ((ChatFragment) chatEventListener3).setupViewListener();
                    return;
                }
                return;
            // currentMessage is passed without a null check, and getBoundPosition is called but
            // its result is not used.
            default:
                BaseMessageViewHolder self6 = this.host;
                listeners.ChatEventListener chatEventListener4 = self6.eventListener;
                if (chatEventListener4 != null) {
                    Message message3 = self6.currentMessage;
                    self6.getBoundPosition();
                    ChatFragment this$04 = (ChatFragment) chatEventListener4;
                    this$04.showMessageActions(message3);
                    return;
                }
                return;
        }
    }
}
