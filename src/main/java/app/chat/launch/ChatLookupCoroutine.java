/*
 * Suspend lambda that returns the chat LiveChatUtil.getChatWithAnyId finds for chatId. It never
 * suspends, so the launch or withContext that runs it gets the lookup's result straight from
 * invokeSuspend.
 */
package app.chat.launch;

import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatLookupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String chatId;

   public ChatLookupCoroutine(final String chatId, final Continuation continuation) {
      super(2, continuation);
      this.chatId = chatId;
   }

   @Override
   public final Continuation create(final Object o, final Continuation continuation) {
      // Every run goes through create, which makes a fresh instance carrying the same chatId, so
      // one lambda object can be started many times.
      return new ChatLookupCoroutine(this.chatId, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ChatLookupCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      return (result = LiveChatUtil.getChatWithAnyId(this.chatId));
   }
}
