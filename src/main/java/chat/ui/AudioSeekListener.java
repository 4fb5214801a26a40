/*
 * Reacts to a user dragging an audio message's seek bar. Each user-made change is saved in
 * SeekPositionStore under the media id, and the duration label is updated from the new position.
 * If that media is playing, a new AudioPlaybackThread is started at the new position with the
 * file's Uri and the message id.
 */
package chat.ui;

import android.net.Uri;
import android.widget.SeekBar;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import utils.AudioPlaybackThread;
import utils.MediaPlayerState;
import utils.SeekPositionStore;

import java.io.File;

public final class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioMessageView fragment;
    public final String mediaId;
    public final Message message;
    public final File file;

    public AudioSeekListener(AudioMessageView audioMessageView, String str, Message message, File file) {
        this.fragment = audioMessageView;
        this.mediaId = str;
        this.message = message;
        this.file = file;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Changes made by code rather than by the user are ignored, so progress pushed to the bar
        // during playback neither saves a position nor restarts playback.
        if (z) {
            String str = this.mediaId;
            SeekPositionStore.setPosition(i, str);
            Message message = this.message;
            AudioMessageView audioMessageView = this.fragment;
            if (i > -1) {
                audioMessageView.durationText.setText(AudioMessageView.formatDuration("" + i));
            } else {
                audioMessageView.durationText.setText(message.getExtras().getMediaDurationText());
            }
            if (MediaPlayerState.isPlaying(str)) {
                new AudioPlaybackThread(str, i, Uri.fromFile(this.file), message.getId()).start();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
