/*
 * Runs one play or pause request against the shared state in MediaPlayerState and holds that
 * class's lock for the whole decision, so two requests sent close together cannot both install a
 * player. The worker thread stops whatever clip is playing. It then either returns (a pause) or
 * prepares, starts and records a new player. Reports to the rows always go through the main-thread
 * handler. Progress re-posts itself only while its player is still the current one, so replacing
 * or releasing that player ends its loop.
 */
package utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zoho.livechat.android.utils.LiveChatUtil;

import chat.ui.SeekBarUpdateHandler;

/**
 * Plays, moves or pauses one audio clip of the chat off the main thread. A position of -1 pauses
 * the clip when it is the one playing; any other position (re)starts it there. The clip that
 * played before is stopped at its position. While a clip plays, its row's handler is told the
 * position every 200 ms, and once more when it stops (at its end the position is -1).
 */
public final class AudioPlaybackThread extends Thread {
    /**
     * Every row update is posted here, so SeekBarUpdateHandler calls run on the main thread and
     * never on this worker thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String mediaId;
    public final int position;
    public final Uri uri;
    public final String messageId;

    public AudioPlaybackThread(String mediaId, int position, Uri uri, String messageId) {
        this.mediaId = mediaId;
        this.position = position;
        this.uri = uri;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        synchronized (MediaPlayerState.class) {
            // The pause decision is read before stopCurrent clears the current clip. Example:
            // while clip A plays, A asked with -1 gives pause true, so A stops at its position. If
            // B plays instead, pause is false, B stops and A starts from 0.
            boolean pause = this.position == -1 && MediaPlayerState.isPlaying(this.mediaId);
            stopCurrent();
            if (pause) {
                return;
            }
            try {
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(this.uri.getPath());
                player.prepare();
                // Math.max turns the -1 of a request that does not pause into the clip's start.
                player.seekTo(Math.max(this.position, 0));
                player.setOnCompletionListener(done -> {
                    synchronized (MediaPlayerState.class) {
                        // A completion from a player that was already replaced or stopped is
                        // ignored, so it cannot clear the newer clip's state.
                        if (MediaPlayerState.player == done) {
                            MediaPlayerState.setPosition(-1, this.mediaId);
                            done.release();
                            MediaPlayerState.player = null;
                            MediaPlayerState.currentMediaId = null;
                            notifyRow(this.mediaId, -1, true);
                        }
                    }
                });
                // The player is recorded as current only after start returns; if setDataSource,
                // prepare or start throws, the state keeps no player.
                player.start();
                MediaPlayerState.player = player;
                MediaPlayerState.currentMediaId = this.mediaId;
                MAIN.post(new Progress(player, this.mediaId));
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        }
    }

    /** Stops the clip that plays now, keeping its position, and tells its row. */
    private static void stopCurrent() {
        MediaPlayer player = MediaPlayerState.player;
        String current = MediaPlayerState.currentMediaId;
        if (player == null || current == null) {
            return;
        }
        // The position is read before release, because a released MediaPlayer can no longer report
        // it.
        int stoppedAt = player.getCurrentPosition();
        MediaPlayerState.setPosition(stoppedAt, current);
        player.release();
        MediaPlayerState.player = null;
        MediaPlayerState.currentMediaId = null;
        notifyRow(current, stoppedAt, true);
    }

    private static void notifyRow(String mediaId, int position, boolean stopped) {
        MAIN.post(() -> {
            SeekBarUpdateHandler handler = MediaPlayerState.handlers.get(mediaId);
            if (handler != null) {
                handler.updateProgress(position, stopped);
            }
        });
    }

    /** Tells the playing clip's row its position until the clip is no longer the one playing. */
    private static final class Progress implements Runnable {
        private final MediaPlayer player;
        private final String mediaId;

        Progress(MediaPlayer player, String mediaId) {
            this.player = player;
            this.mediaId = mediaId;
        }

        @Override
        public void run() {
            synchronized (MediaPlayerState.class) {
                // Once another request has replaced or cleared the player, this returns without
                // re-posting, which ends the loop.
                if (MediaPlayerState.player != this.player) {
                    return;
                }
                int position = this.player.getCurrentPosition();
                MediaPlayerState.setPosition(position, this.mediaId);
                SeekBarUpdateHandler handler = MediaPlayerState.handlers.get(this.mediaId);
                if (handler != null) {
                    handler.updateProgress(position, false);
                }
            }
            // The 200 ms re-post keeps the row's position moving while the same player stays
            // current.
            MAIN.postDelayed(this, 200L);
        }
    }
}
