/*
 * Looks up the chat for the fragment's chatId with LiveChatUtil.getChat in a one-step coroutine
 * and returns it as the coroutine result.
 */
package app.chat.ui;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ChatFallbackSuspend
    extends SuspendLambda implements Function2<Object, Object, Object>
{
  public final ChatFragment this$0;

  public ChatFallbackSuspend(ChatFragment chatFragment, Continuation continuation) {
    super(2, continuation);
    this.this$0 = chatFragment;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new ChatFallbackSuspend(this.this$0, continuation);
  }

  @Override
  public final Object invoke(Object p1, Object p2)
  {
    // A new instance is made per call, so calls share the fragment but no call state; the scope
    // argument itself is not kept.
    return ((ChatFallbackSuspend)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result)
  {
    Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    // chatId is read when the body runs, not at construction, so a change to the fragment's chatId
    // before then is seen here.
    return LiveChatUtil.getChat(this.this$0.chatId);
  }
}
