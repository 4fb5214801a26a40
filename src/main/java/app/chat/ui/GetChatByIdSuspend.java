/*
 * Fetches the chat for a chat ID fixed at construction with LiveChatUtil.getChat in a one-step
 * coroutine body and returns it as the coroutine result.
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

public final class GetChatByIdSuspend
    extends SuspendLambda implements Function2<Object, Object, Object>
{
  public final String $chatId;

  public GetChatByIdSuspend(String $chatId, Continuation
      $completion) {
    super(2, $completion);this.$chatId = $chatId;
  }

  public final Continuation create(Object value, Continuation $completion)
  {
    // The value argument is ignored; the new instance carries only the chat ID captured at
    // construction.
    return (Continuation)new GetChatByIdSuspend(this.$chatId, $completion);
  }

  public final Object invoke(Object p1, Object p2)
  {
    // The first argument must be a CoroutineScope; the body then runs at once with Unit as its
    // resume value.
    return ((GetChatByIdSuspend)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
  }

  public final Object invokeSuspend(Object $result)
  {
    Object invokeSuspend = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    return LiveChatUtil.getChat(this.$chatId);
  }
}
