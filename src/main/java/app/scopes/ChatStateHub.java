package app.scopes;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import callbacks.UnaryCallback;

import kotlin.coroutines.Continuation;

public abstract class ChatStateHub {

    public static CoroutineScope messagesState;

    public static CoroutineScope channelState;

    public static final CoroutineScope typingState;

    static {
        // only read so that the dispatcher holder is initialized
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The messages scope runs on the default dispatcher, while the channel and typing scopes
        // use the provider's context holder.
        messagesState = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())
        );
        MainCoroutineDispatcher channelContext = Dispatchers.getMain();
        channelState = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(channelContext)
        );
        // The typing scope is final and never recreated, so resetState leaves it and its running
        // work as they are.
        typingState = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(channelContext));
    }

    /**
     * Cancels each scope before replacing it, so work that was started in the old scope does not
     * keep running next to the new one.
     */
    public static void resetState() {
        // Cancel and recreate the messages scope
        CoroutineScopeKt.cancel(messagesState, null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        messagesState = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

        // Cancel and recreate the channel scope
        CoroutineScopeKt.cancel(channelState, null);
        channelState = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    /**
     * Runs the block in the provider's context holder and returns whatever withContext returns
     * through the continuation.
     */
    public static Object runWithChannel(UnaryCallback block, Continuation continuation) {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        return BuildersKt.withContext(
                Dispatchers.getMain(), new ChannelBlock(block, null), continuation
        );
    }

}
