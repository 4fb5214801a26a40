/*
 * Dispatches one of five single-argument callbacks chosen by type, each casting owner and argument
 * to the objects that branch needs. Type 0 and the default branch react to a Boolean, types 1 and
 * 3 to a possibly-null Throwable, and type 2 ignores its argument and cancels two handles. Every
 * branch returns Unit, and any throwable raised inside is rethrown unchanged.
 */
package app.chat.ui;

import android.os.CancellationSignal;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import fab.FabContainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import launcher.LauncherViews;
import app.util.ToastUtil;

public final class ChatCollectorLambda extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; any value above 3 takes the default branch, which expects a
     * LauncherViews owner and a FabContainer argument.
     */
    public final int type;
    public final Object owner;
    public final Object argument;

    public ChatCollectorLambda(Object obj, int i, Object obj2) {
        super(1);
        this.type = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * Rethrows the given throwable as it is: the cast to T is unchecked and erased, so checked
     * exceptions leave invoke without being wrapped, and the return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException throwUndeclared(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.type) {
                case 0:
                    // On true, the message is kept as the fragment's pendingMessage and then
                    // scrolled to; on false, the chat layout is passed to u and a toast shows a
                    // string resource instead.
                    if (((Boolean) obj).booleanValue()) {
                        ChatFragment chatFragment = (ChatFragment) this.owner;
                        Message message = (Message) this.argument;
                        chatFragment.pendingMessage = message;
                        ChatFragment.scrollToMessage(chatFragment, message, null, 4);
                    } else {
                        android.support.v4.media.session.f_2.u((ConstraintLayout) ((ChatFragment) this.owner).chatLayoutLazy.getValue());
                        ToastUtil.show(2131820958);
                    }
                    return Unit.INSTANCE;
                case 1:
                    Throwable th = (Throwable) obj;
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.owner;
                    // Bridges a finished Deferred to the future: a CancellationException cancels
                    // it, any other throwable fails it, and null means success, so getCompleted
                    // reads a result that is already there.
                    if (th != null) {
                        boolean z = th instanceof CancellationException;
                        if (z) {
                            completer.setCancelled();
                        } else {
                            completer.setException(th);
                        }
                    } else {
                        Object result = ((Deferred) this.argument).getCompleted();
                        completer.set(result);
                    }
                    return Unit.INSTANCE;
                case 2:
                    ((CancellationSignal) this.owner).cancel();
                    ((Job) this.argument).cancel(null);
                    return Unit.INSTANCE;
                case 3:
                    Throwable cause = (Throwable) obj;
                    ((Function1) this.owner).invoke(cause);
                    // Closes the actor's queue with the cause and fails each update still queued
                    // with it (or with a cancellation if none was given).
                    androidx.datastore.core.CollectorLambdaDataStoreAccess.closeAndFailQueued(this.argument, cause);
                    return Unit.INSTANCE;
                default:
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    ConstraintLayout constraintLayout = ((FabContainer) this.argument).root;
                    if (booleanValue) {
                        ((LauncherViews) this.owner).getClass();
                        android.support.v4.media.session.f_2.u(null);
                        android.support.v4.media.session.f_2.u(constraintLayout);
                    } else {
                        ((LauncherViews) this.owner).getClass();
                        android.support.v4.media.session.f_2.A(null);
                        android.support.v4.media.session.f_2.A(constraintLayout);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable th3) {
            throw throwUndeclared(th3);
        }
    }
}
