/*
 * Forwards to the shared media player state. The field holds the very same handler map instance,
 * so entries added or removed through either name are seen by both, and the position is read
 * through the same state.
 */
package helpers;

import java.util.HashMap;

import chat.ui.SeekBarUpdateHandler;
import utils.MediaPlayerState;

/** The audio player state (utils.MediaPlayerState) under the name the audio rows use. */
public final class AudioPlayer {

    /** The rows' playback handlers by clip: the same map as MediaPlayerState.handlers. */
    public static final HashMap<String, SeekBarUpdateHandler> progressCallbacks = MediaPlayerState.handlers;

    private AudioPlayer() {
    }

    /** Where the clip stopped, in milliseconds; -1 when it never played or played to its end. */
    public static int getProgress(String mediaId) {
        return MediaPlayerState.getPosition(mediaId);
    }
}
