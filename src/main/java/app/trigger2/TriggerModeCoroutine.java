/*
 * Suspend block that tells a ChatCallback which mode a chat is opening in, chosen from embedMode.
 * Each invoke builds a fresh instance with the same callback and mode, ignores the scope argument,
 * and runs the body without suspending.
 */
package app.trigger2;

import callbacks.ChatCallback;
import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import results.BooleanResult;
import results.ChatStatus;

public final class TriggerModeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ChatCallback callback;
   public final com.zoho.salesiqembed.g_2 embedMode;

   public TriggerModeCoroutine(ChatCallback $callback, com.zoho.salesiqembed.g_2 $embedMode, Continuation $completion) {
      super(2, $completion);
      this.callback = $callback;
      this.embedMode = $embedMode;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new TriggerModeCoroutine(this.callback, this.embedMode, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      return ((TriggerModeCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineUtils.throwOnFailure(result);
      ChatCallback callback = this.callback;
      // embedMode is read only when a callback exists, so a null embedMode passes when there is no
      // callback but would throw here otherwise.
      if (callback != null) {
         ChatStatus status;
         // The mode's ordinal is looked up in the TriggerWhenMappings table. An entry mapped to 1
         // reports EMBED_MODE, and every other entry reports DEFAULT.
         switch (TriggerWhenMappings.$SwitchMap$com$zoho$salesiqembed$g_2[this.embedMode.ordinal()]) {
            case 1:
               status = ChatStatus.EMBED_MODE;
               break;
            default:
               status = ChatStatus.DEFAULT;
         }

         callback.onResult(new BooleanResult(status));
         return Unit.INSTANCE;
      } else {
         return null;
      }
   }
}
