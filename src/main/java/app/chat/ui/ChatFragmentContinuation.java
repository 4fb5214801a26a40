/*
 * Holds resume state for the fragment's leaveMissedConversation suspend call. When resumed, it
 * stores the result, sets the top bit of stateFlags and calls that method again with itself.
 */
package app.chat.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatFragmentContinuation extends ContinuationImpl
{
  public ChatFragment previousFragmentRef;
  public Object result;
  public int stateFlags;
  public final ChatFragment this$0;

  public ChatFragmentContinuation(ChatFragment chatFragment, Continuation continuation)
  {
    super(continuation);
    this.this$0 = chatFragment;
  }

  public final Object invokeSuspend(Object obj)
  {
    this.result = obj;
    // Example: stateFlags 1 becomes 1 | 0x80000000, a negative int, and the lower bits are kept.
    this.stateFlags |= Integer.MIN_VALUE;
    return this.this$0.leaveMissedConversation(null, this);
  }
}
