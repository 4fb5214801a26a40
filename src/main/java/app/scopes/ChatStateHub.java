package app.scopes;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.coroutines.Continuation;

public abstract class ChatStateHub {

    public static CoroutineScope messagesState;

    public static CoroutineScope channelState;

    public static final CoroutineScope typingState;

    /**
     * Names that callers use for the messages scope (default dispatcher); they are reset with it.
     */
    public static CoroutineScope ioScope;

    public static CoroutineScope chatContext;

    public static CoroutineScope scope;

    public static CoroutineScope appScope;

    /**
     * The name that callers use for the channel scope (main dispatcher); it is reset with it.
     */
    public static CoroutineScope mainScope;

    static {
        // only read so that the dispatcher holder is initialized
        Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
        // The messages scope runs on the default dispatcher, while the channel and typing scopes
        // use the provider's context holder.
        messagesState = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())
        );
        MainCoroutineDispatcher channelContext = MainDispatcherLoader.dispatcher;
        channelState = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(channelContext)
        );
        // The typing scope is final and never recreated, so resetState leaves it and its running
        // work as they are.
        typingState = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(channelContext));
        shareScopes();
    }

    private static void shareScopes() {
        ioScope = messagesState;
        chatContext = messagesState;
        scope = messagesState;
        appScope = messagesState;
        mainScope = channelState;
    }

    /**
     * Cancels each scope before replacing it, so work that was started in the old scope does not
     * keep running next to the new one.
     */
    public static void resetState() {
        // Cancel and recreate the messages scope
        CoroutineScopeKt.cancel(messagesState, null);
        Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
        messagesState = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));

        // Cancel and recreate the channel scope
        CoroutineScopeKt.cancel(channelState, null);
        channelState = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(MainDispatcherLoader.dispatcher));
        shareScopes();
    }

    /**
     * Runs the block in the provider's context holder and returns whatever withContext returns
     * through the continuation.
     */
    public static Object runWithChannel(Function1 block, Continuation continuation) {
        Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
        return BuildersKt.withContext(
                MainDispatcherLoader.dispatcher, new ChannelBlock(block, null), continuation
        );
    }

    /**
     * The name that other callers use for {@link #runWithChannel}: the block runs on the main
     * dispatcher and its result is returned.
     */
    public static Object execute(Function1 block, Continuation continuation) {
        return runWithChannel(block, continuation);
    }

}
