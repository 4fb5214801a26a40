/*
 * Pairs a messenger with one codec shared by every instance.
 */
package app.channel.handlers;

import kotlin.Lazy;
import kotlin.LazyKt;

import messaging.Codec;
import messaging.EngineMessenger;

/**
 * The webview plugin's host side of its instance manager channel: the messenger its messages go
 * through and the codec its channels use (created on first use, shared by every instance).
 */
public final class InstanceManagerApi {

    /**
     * Lazy, so the codec is built on first access and reused after that. LazyKt.lazy is
     * synchronized by default, so concurrent first uses still build it once.
     */
    public static final Lazy<Codec> codec = LazyKt.lazy(Codec::new);

    public final EngineMessenger messenger;

    public InstanceManagerApi(EngineMessenger messenger) {
        this.messenger = messenger;
    }
}
