/*
 * Playback updates go into an audio row, for the message the handler was made with. Each call
 * first checks that the row still shows that message. It then sets the seek bar and the time text,
 * or resets both when the position is negative, and finally picks the play or pause drawable.
 */
package chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/**
 * Follows the playback of an audio message's clip in its row (AudioMessageView): the seek bar
 * and time move with the clip, and the button shows pause while it plays and play once it
 * stops. A position of -1 (the clip played to its end) puts the row back to the start.
 */
public class SeekBarUpdateHandler {
    public final AudioMessageView view;
    public final Message message;

    public SeekBarUpdateHandler(AudioMessageView view, Message message) {
        this.view = view;
        this.message = message;
    }

    public final void updateProgress(int position, boolean stopped) {
        // A recycled row shows another message now: nothing to update.
        if (this.view.currentMessage != this.message) {
            return;
        }
        if (position > -1) {
            this.view.seekBar.setProgress(position);
            // The position is passed as its decimal string to formatDuration.
            this.view.durationText.setText(AudioMessageView.formatDuration("" + position));
        } else {
            this.view.seekBar.setProgress(AudioMessageView.INITIAL_PROGRESS);
            // Resetting shows the message's full duration text and not a position.
            this.view.durationText.setText(this.message.getExtras().getMediaDurationText());
        }
        // Right alignment, together with whether the message has a comment, picks which drawable
        // set to use.
        boolean fromAgent = this.view.isRightAligned();
        // stopped being true shows the play drawable; false shows pause.
        this.view.playIcon.setImageDrawable(stopped
                ? this.view.getPlayDrawable(fromAgent, this.message.getHasComment())
                : this.view.getPauseDrawable(fromAgent, this.message.getHasComment()));
    }
}
