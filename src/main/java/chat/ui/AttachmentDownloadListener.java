/*
 * Click handler that FileAttachmentViewHolder.bindMessage attaches to a sent attachment that has
 * no complete local copy and is not in the download manager's active set. It keeps the holder,
 * message, prepared request, attachment and chat from bind time. On tap it starts the download and
 * redraws the row.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class AttachmentDownloadListener implements View.OnClickListener{

    public final FileAttachmentViewHolder holder;
    public final Message message;
    public final requests.AttachmentRequest request;
    public final Message.Attachment attachment;
    public final  SalesIQChat chat;

    public AttachmentDownloadListener(FileAttachmentViewHolder holder, Message message, requests.AttachmentRequest request, Message.Attachment attachment, SalesIQChat chat){
        this.holder=holder;
        this.message=message;
        this.request=request;
        this.attachment=attachment;
        this.chat=chat;
    }

    @Override
    public void onClick(View v) {
        // The saved file name comes from the attachment's name and the message id read as a long.
        // The size passed is the size the attachment reports.
        download.DownloadManager.getInstance().download(
            message.getChatId(),
            message.getId(),
            request,
            utils.AttachmentFileHelper.INSTANCE.getFileName(attachment.getFileName(), LiveChatUtil.getLong(message.getId())),
            attachment.getSize()
                    );
            holder.fileIcon.setImageResource(2131165717);
            // Rebinding with the same chat and message makes bindMessage redraw the row from the
            // message's current state.
            holder.bindMessage(chat, message);
    }

}
