/*
 * Image and video rows decide at every bind whether the message's file is on the device. If the
 * path in the message's extras points at a non-empty file, the size is recorded, the file goes to
 * a BackgroundTask and the spinner is hidden. Otherwise the known size is passed through another
 * BackgroundTask, a blurred preview is loaded, and the spinner or the download button shows
 * depending on whether DownloadManager already has the message in its active downloads.
 * downloadAttachment starts such a download and updates the row, and refreshAttachment binds again
 * with the last message.
 */
package chat.ui;

import android.view.View;
import android.widget.ImageView;

import app.background.tasks.BackgroundTask;
import app.chat.ui.ChatFragment;
import download.DownloadManager;
import kotlin.jvm.internal.Ref;
import utils.AttachmentFileHelper;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.io.File;

/**
 * Row of an image or video message: the preview image, the progress shown while the file
 * downloads, and the download button while the file is not on the device. A tap on the image opens
 * a downloaded image in the image viewer (AttachmentClickListener kind 0, which downloads it
 * first when it is not here); a tap on the download button downloads it (kind 1).
 */
public final class FileMessageHolder extends BaseMessageViewHolder {
    public ImageView imageView;
    public ImageView progressView;
    public View downloadLayout;
    /** The chat screen told about this row's file actions; null until the row is bound. */
    public Object fileListener;
    /** The message and chat the row was last bound with. */
    public Message message;
    public SalesIQChat chat;
    /** Bytes of the file known to be on the device; reset when the file is found missing. */
    public final DownloadProgress downloadProgress = new DownloadProgress();

    public FileMessageHolder(View itemView, ChatFragment listener) {
        super(itemView, listener);
        imageView = itemView.findViewById(R.id.chat_message_image);
        progressView = itemView.findViewById(R.id.chat_message_image_progress);
        downloadLayout = itemView.findViewById(R.id.chat_message_image_download);
        imageView.setOnClickListener(new AttachmentClickListener(this, listener, 0));
        downloadLayout.setOnClickListener(new AttachmentClickListener(this, listener, 1));
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        this.chat = chat;
        this.message = message;
        // itemListener is read from the base holder at bind time, so fileListener stays null until
        // the first bind.
        this.fileListener = itemListener;
        bindComment(message);
        bindStatus(message);
        Message.Extras extras = message.getExtras();
        // No extras, or extras with no path, gives no file, and the row takes the not-downloaded
        // path below.
        File file = extras != null && extras.getLocalFilePath() != null ? new File(extras.getLocalFilePath()) : null;
        // This is read before the branch but used only when the file is absent. It compares
        // against the message id, the same id that downloadAttachment passes to DownloadManager.
        boolean downloading = DownloadManager.getInstance().activeDownloads.contains(message.getId());
        // A file that exists but is empty takes the same path as a missing one, since File.length
        // gives 0 in both cases.
        if (file != null && file.length() > 0) {
            downloadProgress.bytes = file.length();
            // The file is wrapped in a Ref so that BackgroundTask can receive it as a holder
            // object.
            Ref.ObjectRef<File> loaded = new Ref.ObjectRef<>();
            loaded.element = file;
            new BackgroundTask(this, message, loaded, 15).run();
            // The file is here: no spinner, and an image shows no download button over it (kind
            // 15 leaves both shown through f_2.u), so a tap reaches the image and opens it.
            progressView.setVisibility(View.GONE);
            downloadLayout.setVisibility(message.getMessageType() == Message.e_2.Image ? View.GONE : downloadLayout.getVisibility());
        } else {
            // The known byte count goes in through a LongRef. run() is called directly on this
            // thread, so the value copied back two lines down is whatever the task left in it.
            Ref.LongRef localSize = new Ref.LongRef();
            localSize.element = downloadProgress.bytes;
            new BackgroundTask(this, localSize, message, 16).run();
            downloadProgress.bytes = localSize.element;
            RowPartsKt.loadBlurPreview(this, message);
            // Only one control shows at a time. A running download shows the spinner and hides the
            // button; otherwise the button shows and the spinner is hidden.
            downloadLayout.setVisibility(downloading ? View.GONE : View.VISIBLE);
            progressView.setVisibility(downloading ? View.VISIBLE : View.GONE);
        }
    }

    /** Binds the row again with its message (after its file was found missing). */
    public void refreshAttachment() {
        // Before the first bind there is no message, and the call does nothing.
        if (message != null) {
            bind(chat, message);
        }
    }

    /**
     * Downloads the message's file through the chat server, as the image tap does when the file is
     * not here, shows progress in progress and tells callback (rebind, message).
     */
    public void downloadAttachment(SalesIQChat chat, Message message, View progress, ChatFragment listener, MessageStatusHandler callback) {
        // Without a chat, a message or an attachment, the row is left unchanged and the callback
        // is not called.
        if (chat == null || message == null || message.getAttachment() == null) {
            return;
        }
        Message.Attachment attachment = message.getAttachment();
        // The request goes under the message's chat id and message id. The file name is built by
        // AttachmentFileHelper from the attachment's name and the message id, and the size is the
        // attachment's stated size.
        DownloadManager.getInstance().download(message.getChatId(), message.getId(), createAttachmentRequest(chat, attachment),
                AttachmentFileHelper.INSTANCE.getFileName(attachment.getFileName(), message.getId()), attachment.getSize());
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        // The button is hidden whether or not a progress view was given.
        downloadLayout.setVisibility(View.GONE);
        // The callback runs once per started download, with false first and then the message.
        callback.invoke(Boolean.FALSE, message);
    }

    /** What is known of the row's downloaded file. */
    public static final class DownloadProgress {
        public long bytes;

        public void reset() {
            // Zero means no local bytes are known. bindMessage copies this value into the LongRef
            // on the next bind without the file.
            bytes = 0L;
        }
    }
}
