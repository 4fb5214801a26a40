/*
 * Looks up a chat by a conversation ID fixed at construction with LiveChatUtil.getChatFromConvID
 * and returns it as the result of a one-step coroutine body.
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

public final class GetChatFromConvIdSuspend
    extends SuspendLambda implements Function2<Object, Object, Object>
{
  public final String $convId;

  public GetChatFromConvIdSuspend(String $convId, Continuation
      $completion) {
    super(2, $completion);this.$convId = $convId;
  }

  public final Continuation create(Object value, Continuation $completion)
  {
    // The value argument is dropped; the new instance keeps only the conversation ID.
    return (Continuation)new GetChatFromConvIdSuspend(this.$convId, $completion);
  }

  public final Object invoke(Object p1, Object p2)
  {
    // The first argument must be a CoroutineScope; the lookup then runs at once with Unit as its
    // resume value.
    return ((GetChatFromConvIdSuspend)create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
  }

  public final Object invokeSuspend(Object $result)
  {
    Object invokeSuspend = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure($result);
    return LiveChatUtil.getChatFromConvID(this.$convId);
  }
}
