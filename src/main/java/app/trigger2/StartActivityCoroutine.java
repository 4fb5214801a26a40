/*
 * Suspend block that starts an activity with a prepared intent. Each invoke makes a new instance
 * holding the same activity and intent, ignores the scope argument, and runs the body straight
 * away.
 */
package app.trigger2;

import android.app.Activity;
import android.content.Intent;

import results.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Activity activity;
   public final Intent intent;

   public StartActivityCoroutine(Activity $activity, Intent $intent, Continuation $completion) {
      super(2, $completion);
      this.activity = $activity;
      this.intent = $intent;
   }

   public final Continuation create(Object value, Continuation completion) {
      return new StartActivityCoroutine(this.activity, this.intent, completion);
   }

   public final Object invoke(Object p1, Object p2) {
      return ((StartActivityCoroutine)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoroutineUtils.throwOnFailure(result);
      // Runs on whatever dispatcher the launching scope uses. A failed incoming result is rethrown
      // first, so the activity is not started in that case.
      this.activity.startActivity(this.intent);
      return Unit.INSTANCE;
   }
}
