package io.flutter.services;

import common.MessageChannel;
import messaging.EngineMessenger;
import messaging.JsonCodec;
import messaging.Messenger;

/**
 * Holds a JSON message channel between the Flutter framework and the platform.
 *
 * <p>Which channel is opened depends on the constructor used.
 */
public final class PlatformChannel {
  /**
   * Which channel this is depends on the constructor used: "flutter/system" or "flutter/keyevent".
   */
  public final MessageChannel channel;

  /** Constructs a {@code PlatformChannel} on the "flutter/system" channel of the given {@link EngineMessenger}. */
  public PlatformChannel(EngineMessenger binaryMessenger) {
    channel = new MessageChannel(binaryMessenger, "flutter/system", JsonCodec.INSTANCE, null);
  }

  /** Constructs a {@code PlatformChannel} on the "flutter/keyevent" channel of the given {@link Messenger}. */
  public PlatformChannel(Messenger messenger) {
    // Both constructors pass null as the last argument. Only the message source and channel name
    // differ.
    channel = new MessageChannel(messenger, "flutter/keyevent", JsonCodec.INSTANCE, /*taskQueue*/ null);
  }
}
