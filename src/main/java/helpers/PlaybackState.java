/*
 * Reads only the shared player state, so the answer flips as soon as playback of that clip starts
 * or stops anywhere.
 */
package helpers;

import utils.MediaPlayerState;

/** Whether a clip's row shows the play button: whenever the clip is not the one playing. */
public final class PlaybackState {

    private PlaybackState() {
    }

    public static boolean shouldShowPlay(String mediaId) {
        return !MediaPlayerState.isPlaying(mediaId);
    }
}
