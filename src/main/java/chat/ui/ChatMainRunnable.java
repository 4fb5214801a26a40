/*
 * Adds nothing to SeekBarUpdateHandler: a row follows its clip through the inherited
 * updateProgress, with the view and message given here.
 */
package chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

/** The audio row's playback handler (SeekBarUpdateHandler) under the name the row makes it by. */
public final class ChatMainRunnable extends SeekBarUpdateHandler {

    public ChatMainRunnable(AudioMessageView view, Message message) {
        super(view, message);
    }
}
