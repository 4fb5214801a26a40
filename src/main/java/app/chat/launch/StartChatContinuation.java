/*
 * Continuation for ChatMainRunnable.initiateChat: its public fields are left for that function to
 * fill, and resuming it re-enters initiateChat with this object.
 */
package app.chat.launch;

import callbacks.ChatCallback;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartChatContinuation extends ContinuationImpl {
	public Object state;
	public List chatIds;
	public ChatCallback callback;
	public boolean shouldNotify;
	public boolean isGdpr;
	public boolean isRecording;
	public int savedInt;
	public Object resultValue;
	public int stateFlags;

	public StartChatContinuation(final Continuation continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(final Object resultValue) {
		this.resultValue = resultValue;
		// Sets only the sign bit and keeps the other bits, so a stateFlags of 2 becomes
		// 0x80000002.
		this.stateFlags |= Integer.MIN_VALUE;
		return ChatMainRunnable.initiateChat(null, null, null, false, false, false, null, this);
	}
}
