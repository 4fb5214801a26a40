/*
 * Looks up a chat by the chat ID passed to the constructor with LiveChatUtil.getChat and returns
 * it as the result of a one-step coroutine body.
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

public final class GetChatByVisitorSuspend
    extends SuspendLambda implements Function2<Object, Object, Object>
{
  public final String $chatId;

  public GetChatByVisitorSuspend(String $chatId, Continuation
      $completion) {
    super(2, $completion);this.$chatId = $chatId;
  }

  public final Continuation create(Object value, Continuation $completion)
  {
    // The value argument is not used; each new instance copies only the chat ID.
    return (Continuation)new GetChatByVisitorSuspend(this.$chatId, $completion);
  }

  public final Object invoke(Object p1, Object p2)
  {
    // The first argument must be a CoroutineScope; the body runs straight away with Unit as its
    // resume value.
    return ((GetChatByVisitorSuspend)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
  }

  public final Object invokeSuspend(Object $result)
  {
    Object invokeSuspend = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    return LiveChatUtil.getChat(this.$chatId);
  }
}
