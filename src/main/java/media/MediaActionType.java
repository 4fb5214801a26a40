package media;

import eventbus.Event;

/**
 * Actions the activity tracker sends to the SDK's call code (ChatHelper.sendMediaAction) when a
 * call screen goes away.
 */
public enum MediaActionType implements Event {
    /** The call screen paused, so the call's UI is gone from the screen. */
    AudioUICleared,
    /** The call screen was destroyed while an outgoing call was active. */
    AudioOutgoingUICleared
}
