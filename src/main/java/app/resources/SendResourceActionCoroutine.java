/*
 * Runs one resource action as a coroutine body. create copies the two captured values into each
 * new instance, and invokeSuspend makes the repository call and logs any failure. The body
 * finishes with Unit whatever the result, so a failed action is never retried or passed back.
 */
package app.resources;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.CoroutineUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Sends an action on a resource (ResourceHelper.sendResourceAction) to the server through the
 * knowledge-base service's repository; a failure is only logged, as nobody waits for it.
 */
public final class SendResourceActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $resourceId;
    public final ResourceAction $action;

    public SendResourceActionCoroutine(final String resourceId, final ResourceAction resourceAction, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.$resourceId = resourceId;
        this.$action = resourceAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendResourceActionCoroutine(this.$resourceId, this.$action, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SendResourceActionCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if this body was resumed with a failure, before any work is done.
        CoroutineUtils.throwOnFailure(obj);
        // The action's name is lowercased with Locale.ROOT, so the string that is sent does not
        // depend on the device's language settings.
        SalesIQResult result = ResourceHelper.getCallService().repository.sendResourceAction(this.$resourceId,
                this.$action.name().toLowerCase(Locale.ROOT));
        SalesIQResult.Error error = result.getError();
        if (error != null) {
            // An exception is logged with its own details. Otherwise the error's message is logged
            // together with the action.
            if (error.getException() != null) {
                LiveChatUtil.log(error.getException());
            } else {
                LiveChatUtil.log("Resource action " + this.$action + " failed: " + error.message);
            }
        }
        return Unit.INSTANCE;
    }
}
