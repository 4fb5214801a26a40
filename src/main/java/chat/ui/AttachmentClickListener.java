/*
 * Handles taps on a file message's attachment, and the kind given at construction picks the path.
 * Kind 0 opens an attachment whose file is already on disk. Images go to an image viewer activity
 * with a shared-element transition, and other files go to the chat fragment's openFile. When there
 * is no local file, kind 0 starts a download through the DownloadManager singleton and rebinds the
 * holder. Any other kind delegates to the holder's downloadAttachment with a MessageStatusHandler
 * as callback. The listener reads and writes state on both the FileMessageHolder and the
 * ChatFragment it was built with.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import dimens.DimenUtils;
import download.DownloadManager;
import utils.AttachmentFileHelper;
import requests.AttachmentRequest;
import strings.StringUtils;
import text.TextSanitizer;
import results.CoroutineUtils;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;

public final class AttachmentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 means open-or-download, and any other value means the
     * holder's own download path.
     */
    public final int kind;
    public final FileMessageHolder owner;
    public final ChatFragment chatHolder;
    public AttachmentClickListener(FileMessageHolder owner, ChatFragment chatHolder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.chatHolder = chatHolder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                FileMessageHolder owner = this.owner;
                Long attachmentSize = null;
                if ((owner.message != null ? owner.message.getAttachment() : null) != null) {
                    Message.Attachment currentAttachment;
                    // The attachment checked above must also have a nonzero size before a local
                    // copy is looked for; a size of 0 skips straight to the download step below.
                    if (owner.message == null || (currentAttachment = owner.message.getAttachment()) == null
                            || currentAttachment.getSize() != 0L) {
                        Message.Extras extras = owner.message.getExtras();
                        String localFilePath;
                        Long localFileLength;
                        // A missing extras object or path leaves the length null, and
                        // File.length() returns 0 for a file that does not exist, so both cases
                        // count as not yet downloaded.
                        if (extras != null && (localFilePath = extras.getLocalFilePath()) != null) {
                            localFileLength = new File(localFilePath).length();
                        } else {
                            localFileLength = null;
                        }
                        // Only a nonempty local file is opened; otherwise control falls out of
                        // these blocks to the download step.
                        if (CoroutineUtils.orZero(localFileLength) > 0L) {
                            ChatFragment chatHolder = this.chatHolder;
                            // Images go to the viewer only when a chat fragment is present; with
                            // none, the tap returns without doing anything.
                            if ((owner.message != null ? owner.message.getMessageType() : null) == Message.e_2.Image) {
                                if (chatHolder != null) {
                                    ImageView imageView = owner.imageView;
                                    Message message = owner.message;
                                    try {
                                        LiveChatUtil.hideKeyboard(chatHolder.chatViewHolder.rootView);
                                        Bundle bundle = new Bundle();
                                        SalesIQChat salesIQChat = chatHolder.chat;
                                        bundle.putString("chat_id", salesIQChat != null ? salesIQChat.getChid() : null);
                                        bundle.putString("message_id", message.getId());
                                        Message.Extras messageExtras = message.getExtras();
                                        bundle.putString("file_path", messageExtras != null ? messageExtras.getLocalFilePath() : null);
                                        long time;
                                        long serverTime = message.getServerTime();
                                        Long serverTimeOrNull = Long.valueOf(serverTime);
                                        // A server time of 0 or less is treated as absent and the
                                        // client time is used: server time 0 with client time 42
                                        // gives 42, while server time 50 gives 50.
                                        if (serverTime <= 0) {
                                            serverTimeOrNull = null;
                                        }
                                        if (serverTimeOrNull != null) {
                                            time = serverTimeOrNull.longValue();
                                        } else {
                                            time = message.getClientTime();
                                        }
                                        bundle.putLong("time", time);
                                        // A sender containing "$" gets a fixed display name from a
                                        // string resource instead of the message's own name; if
                                        // the context or its resources are missing, no display
                                        // name is put.
                                        if (message.getSender() != null && StringUtils.contains(message.getSender(), "$") && chatHolder.getContext() != null) {
                                            Context context = chatHolder.getContext();
                                            Resources resources;
                                            String string = (context == null || (resources = context.getResources()) == null) ? null : resources.getString(2131820814);
                                            if (string != null) {
                                                bundle.putString("display_name", string);
                                            }
                                        } else {
                                            bundle.putString("display_name", TextSanitizer.getInstance().sanitize(message.getDisplayName()).toString());
                                        }
                                        Message.Attachment attachment = message.getAttachment();
                                        String attachmentFileName;
                                        if (attachment != null && (attachmentFileName = attachment.getFileName()) != null) {
                                            bundle.putString("file_name", attachmentFileName);
                                        }
                                        // Before launch the fragment is marked paused and keeps
                                        // the thumbnail as its attachment preview.
                                        chatHolder.isPaused = true;
                                        // Only the thumbnail's currently visible part is used: it
                                        // becomes the view's clip bounds and travels to the viewer
                                        // as clip_rect alongside the bundle.
                                        Rect rect = new Rect();
                                        imageView.getLocalVisibleRect(rect);
                                        imageView.setClipBounds(rect);
                                        chatHolder.attachmentPreview = imageView;
                                        Context hostContext = chatHolder.getHostContext();
                                        if (hostContext != null) {
                                            Intent intent = new Intent(chatHolder.getHostContext(), MobilistenImageViewerActivity.class);
                                            intent.putExtras(bundle);
                                            intent.putExtra("clip_rect", rect);
                                            // The thumbnail is passed as the shared element under
                                            // the transition name chatImageTransition.
                                            hostContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(chatHolder.getHostContext(), imageView, "chatImageTransition").toBundle());
                                        }
                                    } catch (Exception e) {
                                        // Any failure while building or starting the viewer is
                                        // logged and swallowed, so the tap simply has no visible
                                        // effect.
                                        LiveChatUtil.log(e);
                                    }
                                }
                                return;
                            }
                            // Non-image files with a local path go to the fragment's openFile;
                            // every case in this block returns, so an existing local file never
                            // triggers a download.
                            Message fileMessage = owner.message;
                            if (fileMessage != null) {
                                Message.Extras fileExtras = fileMessage.getExtras();
                                if (fileExtras != null) {
                                    String filePath = fileExtras.getLocalFilePath();
                                    if (filePath != null && chatHolder != null) {
                                        chatHolder.openFile(new File(filePath));
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    }
                }
                // Download step, reached when there is no attachment, its size is 0, or no
                // nonempty local file exists.
                if (owner.message != null) {
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    String id = owner.message != null ? owner.message.getId() : null;
                    // A message whose id is already in activeDownloads is skipped, so repeated
                    // taps do not start a second download.
                    if (!downloadManager.activeDownloads.contains(id)) {
                        AttachmentRequest attachmentRequest = BaseMessageViewHolder.createAttachmentRequest(owner.chat, owner.message.getAttachment());
                        DownloadManager downloads = DownloadManager.getInstance();
                        String chatId = owner.message != null ? owner.message.getChatId() : null;
                        String messageId = owner.message != null ? owner.message.getId() : null;
                        AttachmentFileHelper attachmentFileHelper = AttachmentFileHelper.INSTANCE;
                        Message.Attachment namedAttachment = owner.message.getAttachment();
                        String originalName = namedAttachment != null ? namedAttachment.getFileName() : null;
                        // The stored file name is built from the attachment's name and the message
                        // id, with the id passed through CoroutineUtils.orEmpty.
                        String fileName = attachmentFileHelper.getFileName(originalName, CoroutineUtils.orEmpty(owner.message != null ? owner.message.getId() : null));
                        Message.Attachment pendingAttachment;
                        if (owner.message != null && (pendingAttachment = owner.message.getAttachment()) != null) {
                            attachmentSize = pendingAttachment.getSize();
                        }
                        // The size is taken only from the attachment; when it is missing, the null
                        // passes through orZero before reaching download.
                        downloads.download(chatId, messageId, attachmentRequest, fileName, CoroutineUtils.orZero(attachmentSize));
                        ImageView progressView = owner.progressView;
                        if (progressView != null) {
                            // The progress view switches to a drawable resource and gets 4 dp of
                            // padding on each side, converted to pixels by dpToPx.
                            progressView.setImageResource(2131165717);
                        }
                        int padding = DimenUtils.dpToPx(4);
                        if (progressView != null) {
                            progressView.setPadding(padding, padding, padding, padding);
                        }
                        // Rebinding redraws the row for the message whose download has just
                        // started.
                        owner.bind(owner.chat, owner.message);
                    }
                }
                break;
            // Other kinds pass the holder's current chat, message and progress view to
            // downloadAttachment; the MessageStatusHandler callback then decides whether to
            // refresh or rebind.
            default:
                FileMessageHolder fileHolder = this.owner;
                SalesIQChat chat = fileHolder.chat;
                Message message = fileHolder.message;
                MessageStatusHandler callback = new MessageStatusHandler(fileHolder);
                fileHolder.downloadAttachment(chat, message, fileHolder.progressView, this.chatHolder, callback);
                break;
        }
    }


}
