package app.chat.launch;

import com.zoho.livechat.android.models.SalesIQChat;

import app.notification.VisitorInfo;
import callbacks.ChatCallback;
import results.BooleanResult;
import results.ChatStatus;

/**
 * Reports the visitor info when the chat was found, otherwise CHAT_NOT_FOUND.
 */
public final class ChatStartCoroutine extends ec.h_2 implements lc.p_2 {
	public final SalesIQChat chat;
	public final ChatCallback chatCallback;
	public final VisitorInfo visitor;

	public ChatStartCoroutine(final SalesIQChat chat, final ChatCallback chatCallback, final VisitorInfo visitor, final cc.d_2 continuation) {
		super(2, continuation);
		this.chat = chat;
		this.chatCallback = chatCallback;
		this.visitor = visitor;
	}

	@Override
	public final cc.d_2 create(final Object o, final cc.d_2 continuation) {
		return new ChatStartCoroutine(this.chat, this.chatCallback, this.visitor, continuation);
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		final ChatStartCoroutine coroutine = (ChatStartCoroutine) this.create((wc.t_2) o, (cc.d_2) o2);
		final Xb.l unit = Xb.l.a;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		dc.a_2 suspended = dc.a_2.COROUTINE_SUSPENDED;
		V3.a_2.y(o);
		ChatCallback chatCallback = this.chatCallback;
		// chatCallback is used without a null check, so this coroutine must only be started with a
		// non-null callback.
		if (this.chat != null) {
			chatCallback.onResult(new BooleanResult(this.visitor));
		} else {
			chatCallback.onResult(new BooleanResult(ChatStatus.CHAT_NOT_FOUND));
		}
		return Xb.l.a;
	}
}
