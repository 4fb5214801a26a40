/*
 * A suspend lambda written as a state machine. At label 0 it runs the validity check and starts
 * the sign-in; at label 1 it takes the sign-in's result on resumption. create copies the two
 * captured values into a fresh instance for each completion, and invoke runs that instance from
 * label 0.
 */
package app.auth;

import auth2.SessionStage;
import auth2.TokenStore;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The body of Providers.refreshToken: unless a change is forced, a still valid access token is
 * kept (a success without a new sign-in); otherwise the visitor is signed in again with the given
 * auth at the Renewal stage, and that result is handed back.
 */
public final class SendMessageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private final boolean forceTokenChange;
    private final TokenStore tokenStore;
    /**
     * State of the machine: 0 before the first step, 1 while waiting on authenticate.
     */
    private int label;

    public SendMessageLambda(boolean forceTokenChange, TokenStore tokenStore, Continuation completion) {
        super(2, completion);
        this.forceTokenChange = forceTokenChange;
        this.tokenStore = tokenStore;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SendMessageLambda(this.forceTokenChange, this.tokenStore, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke works on a new instance from create, so a label is never reused between
        // calls.
        return ((SendMessageLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The marker that a suspend call returns when it has not finished yet.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // For example, with forceTokenChange false and a valid token, the result is a
                // success of Unit and authenticate is never called. With forceTokenChange true,
                // the visitor always signs in again.
                if (!this.forceTokenChange && Providers.isAccessTokenValid()) {
                    return new SalesIQResult<>(Unit.INSTANCE);
                }
                // The label is set before authenticate is called, so a resume after suspension
                // lands in case 1.
                this.label = 1;
                Object signIn = Providers.authenticate(this.tokenStore, SessionStage.Renewal, this);
                // When authenticate finishes without suspending, its result is returned directly
                // and case 1 never runs.
                return signIn == suspended ? suspended : signIn;
            case 1:
                ResultKt.throwOnFailure(result);
                // The resumed value is the sign-in's result, handed back unchanged.
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
