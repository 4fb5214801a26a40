package app.scopes;

import contexts.ChatContext;
import contexts.DispatcherProvider;

import dispatchers.CoroutineContextElement;
import dispatchers.CoroutineDispatchers;

import callbacks.UnaryCallback;

import coroutines.ContextBuilder;
import coroutines.CoroutineLauncher;
import coroutines.DispatcherHolder;

import contextholders.CoroutineContextHolder;

import continuations.Continuation;

import helpers.DimenUtils;

public abstract class ChatStateHub {

    public static ChatContext messagesState;

    public static ChatContext channelState;

    public static final ChatContext typingState;

    static {
        // only read so that the dispatcher holder is initialized
        CoroutineContextElement defaultDispatcher = DispatcherHolder.dispatcher;
        // The messages scope runs on the default dispatcher, while the channel and typing scopes
        // use the provider's context holder.
        messagesState = CoroutineLauncher.createScope(
                DimenUtils.plus(new ContextBuilder(), CoroutineDispatchers.DEFAULT)
        );
        CoroutineContextHolder channelContext = DispatcherProvider.contextHolder;
        channelState = CoroutineLauncher.createScope(
                DimenUtils.plus(new ContextBuilder(), channelContext)
        );
        // The typing scope is final and never recreated, so resetState leaves it and its running
        // work as they are.
        typingState = CoroutineLauncher.createScope(DimenUtils.plus(new ContextBuilder(), channelContext));
    }

    /**
     * Cancels each scope before replacing it, so work that was started in the old scope does not
     * keep running next to the new one.
     */
    public static void resetState() {
        // Cancel and recreate the messages scope
        CoroutineLauncher.cancel(messagesState);
        CoroutineContextElement defaultDispatcher = DispatcherHolder.dispatcher;
        messagesState = CoroutineLauncher.createScope(DimenUtils.plus(new ContextBuilder(), CoroutineDispatchers.DEFAULT));

        // Cancel and recreate the channel scope
        CoroutineLauncher.cancel(channelState);
        channelState = CoroutineLauncher.createScope(DimenUtils.plus(new ContextBuilder(), DispatcherProvider.contextHolder));
    }

    /**
     * Runs the block in the provider's context holder and returns whatever withContext returns
     * through the continuation.
     */
    public static Object runWithChannel(UnaryCallback block, Continuation continuation) {
        CoroutineContextElement defaultDispatcher = DispatcherHolder.dispatcher;
        return CoroutineLauncher.withContext(
                DispatcherProvider.contextHolder, new ChannelBlock(block, null), continuation
        );
    }

}
