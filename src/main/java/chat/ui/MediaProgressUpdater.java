/*
 * Pushes audio playback progress into one AudioMessageView that is bound to a given message.
 * updateProgress writes nothing unless the view's context, cast to ChatActivity, is live and the
 * holder still has an adapter position. When both hold, it moves the seek bar, updates the
 * duration label, and swaps the play or pause icon chosen by alignment and comment state.
 */
package chat.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class MediaProgressUpdater {


    public final AudioMessageView holder;
    public final Message message;

    public MediaProgressUpdater(AudioMessageView holder,Message message){
        this.holder=holder;
        this.message=message;
    }

    public final void updateProgress(int progress, boolean playing){
        AudioMessageView view=holder;
        {
            ChatActivity activity = (ChatActivity) view.itemView.getContext();
            if (activity != null) {
                boolean isLive = LiveChatUtil.isActivityLive(activity);
                // getAdapterPosition returns -1 once the holder is no longer bound to an adapter
                // item, so late calls leave the row untouched.
                if (isLive && view.getAdapterPosition() != -1) {

                    view.seekBar.setProgress(progress);
                    Message current = message;
                    TextView durationText = view.durationText;
                    // A progress of -1 shows the message's stored duration text instead. Any other
                    // value, for example 42, is formatted from the string "42".
                    boolean hasProgress = progress != -1;
                    if (hasProgress) {
                        String seconds = "" + progress;
                        String formatted = AudioMessageView.formatDuration(seconds);
                        durationText.setText(formatted);
                    } else {
                        durationText.setText(current.getExtras().getMediaDurationText());
                    }
                    ImageView playIcon = view.playIcon;
                    if (playing) {
                        playIcon.setImageDrawable(view.getPauseDrawable(view.isLeftAligned(), current.getHasComment()));
                    } else {
                        playIcon.setImageDrawable(view.getPlayDrawable(view.isLeftAligned(), current.getHasComment()));
                    }

                }
            }
        }
    }
}
