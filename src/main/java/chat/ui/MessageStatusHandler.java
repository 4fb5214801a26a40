/*
 * Callback for a file message holder's attachment download, invoked with a Boolean flag and a
 * Message. A sent message can have a local file smaller than its attachment with no download
 * active for its id. In that case the callback resets the holder's progress and refreshes the
 * attachment, without rebinding. In all other cases it rebinds only when the flag is true.
 */
package chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.Unit;
import download.DownloadManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import results.CoroutineUtils;

public final class MessageStatusHandler extends Lambda implements Function2 {
    public final FileMessageHolder owner;

    public MessageStatusHandler(FileMessageHolder fileMessageHolder) {
        super(2);
        this.owner = fileMessageHolder;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Boolean shouldRebind = (Boolean) arg1;
        Message message = (Message) arg2;
        Message.d_2 status = message != null ? message.getStatus() : null;
        Message.d_2 deliveryStatus = Message.d_2.Sent;
        FileMessageHolder fileMessageHolder = this.owner;
        if (status == deliveryStatus) {
            Message.Extras extras = message.getExtras();
            int localSize = CoroutineUtils.toIntOrZero(extras != null ? Long.valueOf(extras.getLocalFileSize()) : null);
            Message.Attachment attachment = message.getAttachment();
            // For example, a sent message with local size 0, attachment size 2048 and no active
            // download takes the refresh path and returns early.
            if (localSize < CoroutineUtils.toIntOrZero(attachment != null ? Long.valueOf(attachment.getSize()) : null)) {
                DownloadManager downloadManager = DownloadManager.getInstance();
                String id = message.getId();
                if (!downloadManager.activeDownloads.contains(id)) {
                    fileMessageHolder.downloadProgress.reset();
                    fileMessageHolder.refreshAttachment();
                    return Unit.INSTANCE;
                }
            }
        }
        if (Boolean.TRUE.equals(shouldRebind)) {
            fileMessageHolder.bind(fileMessageHolder.chat, message);
        }
        return Unit.INSTANCE;
    }
}
