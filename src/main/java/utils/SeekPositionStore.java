/*
 * Forwards every read and write to MediaPlayerState, so both classes share one position map and
 * one handler map.
 */
package utils;

import java.util.HashMap;

import chat.ui.SeekBarUpdateHandler;

/** The clips' positions and row handlers of the audio player state (MediaPlayerState), under the name some callers use. */
public final class SeekPositionStore {

    /** The same map as MediaPlayerState.handlers. */
    public static final HashMap<String, SeekBarUpdateHandler> handlers = MediaPlayerState.handlers;

    private SeekPositionStore() {
    }

    /**
     * Returns -1 for a clip with no stored position, as MediaPlayerState does.
     */
    public static int getPosition(String mediaId) {
        return MediaPlayerState.getPosition(mediaId);
    }

    public static void setPosition(int position, String mediaId) {
        MediaPlayerState.setPosition(position, mediaId);
    }
}
