/*
 * Keeps the audio state in static fields shared by every row and playback thread. Its synchronized
 * methods lock the class itself, the same monitor AudioPlaybackThread takes, so checks made inside
 * that thread's block see consistent state.
 */
package utils;

import android.media.MediaPlayer;

import java.util.HashMap;

import chat.ui.SeekBarUpdateHandler;

/**
 * The chat screen's audio player state: one clip plays at a time (currentMediaId, keyed like the
 * rows key their clip), each clip keeps the position it stopped at, and each shown clip row has a
 * handler that follows the playback. AudioPlaybackThread starts, moves and pauses the clips.
 */
public final class MediaPlayerState {

    /** The clip playing now; null when none plays. */
    public static String currentMediaId;

    /** The player of the current clip. */
    public static MediaPlayer player;

    /** The row handler of each clip that is on screen, by clip. */
    public static final HashMap<String, SeekBarUpdateHandler> handlers = new HashMap<>();

    /** Where each clip stopped or was moved to, in milliseconds, by clip. */
    private static final HashMap<String, Integer> positions = new HashMap<>();

    private MediaPlayerState() {
    }

    public static synchronized boolean isPlaying(String mediaId) {
        // True only when this clip is the current one and its player is actually playing; a null
        // id never counts as playing.
        return mediaId != null && mediaId.equals(currentMediaId) && player != null && player.isPlaying();
    }

    /** The clip's position in milliseconds; -1 when it never played or played to its end. */
    public static synchronized int getPosition(String mediaId) {
        Integer position = positions.get(mediaId);
        // A clip with no stored entry reads as -1 instead of unboxing a null.
        return position != null ? position : -1;
    }

    public static synchronized void setPosition(int position, String mediaId) {
        positions.put(mediaId, position);
    }
}
