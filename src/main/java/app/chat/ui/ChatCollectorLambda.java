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

/**
 * Multi-purpose callback; type picks the case, and owner and argument are cast to whatever that
 * case expects.
 */
public final class ChatCollectorLambda extends Lambda implements Function1 {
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
     * Rethrows any Throwable without declaring it, so checked exceptions pass through invoke
     * unchanged.
     */
    private static <T extends Throwable> RuntimeException throwUndeclared(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.type) {
                case 0:
                    // True stores the message as pending and scrolls to it; false runs f_2.u on
                    // the chat layout and shows a toast.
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
                    // A cancellation cancels the future; any other error fails it. Either way the
                    // completer is marked done, and its refs are cleared only if that call reports
                    // success.
                    if (th != null) {
                        boolean z = th instanceof CancellationException;
                        if (z) {
                            completer.setCancelled();
                        } else {
                            completer.setException(th);
                        }
                    } else {
                        // With no error the job must be finished: an unfinished state throws, and
                        // a stored failure is rethrown rather than used as a result.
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
                    ((E8.d_2) this.owner).invoke(cause);
                    E2.f_2 actor = (E2.f_2) this.argument;
                    ((yc.c_2) actor.N).i(cause, false);
                    Unit handled;
                    Unit unit;
                    // Drain the remaining queued updates and fail each of them.
                    do {
                        yc.c_2 channel = (yc.c_2) actor.N;
                        channel.getClass();
                        AtomicLongFieldUpdater receiversUpdater = yc.c_2.N;
                        long receivers = receiversUpdater.get(channel);
                        AtomicLongFieldUpdater sendersUpdater = yc.c_2.M;
                        long senders = sendersUpdater.get(channel);
                        Object received;
                        receive: {
                            if (channel.s(senders, true)) {
                                Throwable closeCause = channel.n();
                                received = new yc.h_2(closeCause);
                            } else {
                                yc.i_2 failed = yc.j_2.a;
                                // The high bits of the sender counter hold flags; the mask keeps
                                // the count, so a lower receiver count means items are still
                                // queued.
                                if (receivers < (senders & 0xfffffffffffffffL)) {
                                    Bc.t_2 marker = yc.e_2.k;
                                    yc.k segment = (yc.k) yc.c_2.R.get(channel);
                                    while (!channel.s(sendersUpdater.get(channel), true)) {
                                        long index = receiversUpdater.getAndIncrement(channel);
                                        long segmentSize = yc.e_2.b;
                                        // Index 130 with segment size 32 gives segment 4, cell 2.
                                        long segmentId = index / segmentSize;
                                        int cellIndex = (int) (index % segmentSize);
                                        if (segment.c != segmentId) {
                                            yc.k found = channel.m(segmentId, segment);
                                            // A null segment means that cell was dropped; the loop
                                            // moves on to the next index.
                                            if (found == null) {
                                                continue;
                                            }
                                            segment = found;
                                        }
                                        received = channel.B(segment, cellIndex, index, marker);
                                        if (received == yc.e_2.m) {
                                            wc.u0_2 waiter;
                                            if ((Object) marker instanceof wc.u0_2) {
                                                waiter = (wc.u0_2) (Object) marker;
                                            } else {
                                                waiter = null;
                                            }
                                            if (waiter != null) {
                                                waiter.a(segment, cellIndex);
                                            }
                                            channel.D(index);
                                            segment.h();
                                            received = failed;
                                            break receive;
                                        }
                                        if (received != yc.e_2.o) {
                                            if (received == yc.e_2.n) {
                                                throw new IllegalStateException("unexpected");
                                            }
                                            segment.a();
                                            break receive;
                                        }
                                        if (index < channel.q()) {
                                            segment.a();
                                        }
                                    }
                                    Throwable closeCause = channel.n();
                                    received = new yc.h_2(closeCause);
                                } else {
                                    received = failed;
                                }
                            }
                        }
                        boolean isFailed = received instanceof yc.i_2;
                        handled = null;
                        if (isFailed) {
                            received = null;
                        }
                        unit = Unit.INSTANCE;
                        // Each queued update is failed with the cause, or a cancellation if none
                        // was given; the loop stops once nothing is received.
                        if (received != null) {
                            f0.S_2 update = (f0.S_2) received;
                            Throwable error = cause == null
                                    ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                    : cause;
                            wc.e0_2 ack = update.b;
                            ack.getClass();
                            ack.L(new wc.p_2(error, false));
                            handled = unit;
                        }
                    } while (handled != null);
                    return unit;
                default:
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    ConstraintLayout constraintLayout = ((FabContainer) this.argument).root;
                    // True runs f_2.u on the FAB container, false runs f_2.A.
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
