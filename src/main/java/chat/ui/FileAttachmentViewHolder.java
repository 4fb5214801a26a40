/*
 * Binds a chat message that carries a file attachment: its name, formatted size and extension
 * badge, colors chosen by alignment, the optional comment area, and one action state. bindMessage
 * picks that action state from the message status and the local file. A Sent message whose local
 * copy exists and is at least the attachment size gets the open action. A Sent message without
 * such a copy gets the download action, or a spinner while its id is in the download manager's
 * active set. Any other status shows either the failed icon or the uploading spinner, and the
 * updateStatus and updateCommentVisibility hooks apply the same rules again after the base class
 * runs.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.ui.ActionClickListener;


import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;

import theme.ThemeUtils;

public final class FileAttachmentViewHolder extends BaseMessageViewHolder{

    public View commentContainer;
    public View iconBackground;
    public ImageView actionIcon;
    public ConstraintLayout commentLayout;
    public ConstraintLayout rootLayout;
    public AppCompatImageView commentImage;
    public ChatFragment target;
    public CircularProgressIndicator progressIndicator;
    public RelativeLayout downloadButtonLayout;
    public MobilistenTextView detailText;
    public ImageView fileIcon;
    public RelativeLayout openFileLayout;
    public MobilistenTextView titleText;
    public TextView fileExtensionText;
    public TextView fileNameText;
    public TextView fileSizeText;
    /**
     * Set on every bindMessage. The Sent branch reads its visitor id to build the download request
     * path.
     */
    public SalesIQChat chat;


    public FileAttachmentViewHolder(View itemView, ChatFragment chatEventListener) {
        super(itemView, chatEventListener);
    }

    @Override
    public final MobilistenTextView getTitleText() {
        return titleText;
    }

    @Override
    public final MobilistenTextView getDetailText() {
        return detailText;
    }

    /**
     * Only right-aligned messages are handled here, so left-aligned ones never reach the base
     * implementation through this override. The commentImage argument is replaced: the holder's
     * own image goes to the base only when the bound message's getComment() is null, and null goes
     * otherwise. After that, a failed status shows the failed icon and hides the spinner,
     * Uploading switches to the spinner, and any other status leaves the icon as bindMessage set
     * it.
     */
    @Override
    public final void updateStatus(Message message, boolean force, ImageView commentImage) {
        if (isRightAligned()) {
            if (super.boundMessage.getComment() == null ) {
                commentImage = this.commentImage;
            }else {
                commentImage = null;
            }

            super.updateStatus(message, force, commentImage);

            if (Message.d_2.isFailed(message.getStatus())) {
                this.commentImage.setVisibility(View.GONE);
                fileIcon.setImageResource(2131165612);
                progressIndicator.setVisibility(View.GONE);
            } else  if ((message.getStatus() == Message.d_2.Uploading)){
                showUploading();
            }
        }
    }

    /**
     * Shared by updateStatus and bindMessage. It sets the same icon AttachmentDownloadListener
     * sets on tap, shows the spinner and hides the open-file action. The indeterminate flag is
     * written only when it is not already set.
     */
    public final void showUploading(){
        fileIcon.setImageResource(2131165717);
        progressIndicator.setVisibility(View.VISIBLE);
        openFileLayout.setVisibility(View.GONE);
        if (!progressIndicator.isIndeterminate()) {
            progressIndicator.setIndeterminate(true);
        }
    }

    /**
     * The base logic runs first, so this visibility is the last one applied. It is the same rule
     * bindMessage uses: a message with a comment hides the comment layout, and one without shows
     * it.
     */
    @Override
    public final void updateCommentVisibility(Message message) {
        super.updateCommentVisibility(message);
        if (message.getHasComment()) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base bind and prepareLayout run first. Everything after them needs a non-null
     * attachment, so a message without one gets only the base binding.
     */
    @Override
    public final void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        // Stored before the Sent branch below, which uses this chat for the request path.
        this.chat = chat;
        Message.Attachment attachment = message.getAttachment();
        prepareLayout(message);

        if (attachment != null) {
            fileNameText.setText(attachment.getFileName());
            fileSizeText.setText(format.DebugFlags.formatFileSize(attachment.getSize()));

            // extension after the last dot; a leading dot or no dot falls back to the default label
            Context context = fileExtensionText.getContext();
            String fileName = attachment.getFileName();
            String extension;
            try {
                if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0) {
                    extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                } else {
                    extension = null;
                }
            } catch (Exception e) {
                LiveChatUtil.log(e);
                extension = null;
            }
            // Example: report.pdf gives pdf. .gitignore (dot at index 0) and README give null.
            // archive. gives an empty string. A null file name throws inside the try and is
            // logged. Every case except the first shows the default string resource instead of an
            // extension.
            fileExtensionText.setText(TextUtils.isEmpty(extension) ? context.getString(2131820768) : extension);

            // Both branches below edit this params object, and the edit takes effect only at the
            // setLayoutParams call further down.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commentLayout.getLayoutParams();
            boolean hasComment = message.getHasComment();
            // With a comment, the comment layout is hidden and the regular message layout carries
            // the row. The message text is recolored by side, and the status row is shown and
            // bound only for right-aligned messages.
            if (hasComment) {
                commentLayout.setVisibility(View.GONE);

                layoutParams.topMargin = BaseMessageViewHolder.getDefaultTopMargin();
                if (isLeftAligned()) {
                    getMessageTextView().setTextColor(
                            ThemeUtils.resolveColor(
                                    getContext(),
                                    android.R.attr.textColorPrimary));
                } else {
                    getMessageTextView().setTextColor(
                            ThemeUtils.resolveColor(
                                    getContext(),
                                    2130904276));
                    getStatusLayout().setVisibility(View.VISIBLE);
                    bindStatusLayout(message);
                }

                commentImage.setVisibility(View.GONE);
                getMessageLayout().setVisibility(View.VISIBLE);
                if (isLeftAligned()) {
                    getStatusLayout().setVisibility(View.GONE);


                } else {
                    getStatusLayout().setVisibility(View.VISIBLE);
                    bindStatusLayout(message);
                }
                // Corner radii are passed only when the message is not a reply. For a reply, null
                // is passed in their place.
                android.support.v4.media.session.f_2.c(commentContainer, message.getReplyTo() == null ? BaseMessageViewHolder.getCornerRadii() : null,
                        null,
                        ThemeUtils.resolveColor(rootLayout.getContext(),
                                2130904353));
            } else {
                // Without a comment, the attachment card stands alone: the top margin is zero and
                // the message and status layouts are hidden. On the right side, the status is
                // shown through commentImage via updateStatus.
                commentLayout.setVisibility(View.VISIBLE);

                if (isLeftAligned()) {
                    commentLayout.setBackgroundColor(
                            ThemeUtils.resolveColor(
                                    commentLayout.getContext(),
                                    2130904260));
                    commentContainer.setBackgroundColor(
                            ThemeUtils.resolveColor(
                                    commentContainer.getContext(),
                                    2130904260));
                } else {
                    commentLayout.setBackgroundColor(
                            ThemeUtils.resolveColor(
                                    commentLayout.getContext(),
                                    2130904261));
                    commentContainer.setBackgroundColor(
                            ThemeUtils.resolveColor(
                                    commentContainer.getContext(),
                                    2130904261));
                }

                layoutParams.topMargin = 0;
                getStatusLayout().setVisibility(View.GONE);
                getMessageLayout().setVisibility(View.GONE);
                if (isLeftAligned()) {

                    commentImage.setVisibility(View.GONE);
                } else {

                    commentImage.setVisibility(View.VISIBLE);
                    // updateStatus decides for itself, from the bound message's getComment(),
                    // whether this image or null reaches the base class.
                    updateStatus(message, false, this.commentImage);
                }
            }

            // Applying the params again is what makes the topMargin chosen in either branch take
            // effect.
            commentLayout.setLayoutParams(layoutParams);

            // The left and right branches style the same views from two parallel sets of theme
            // attributes. A view styled in one branch needs its counterpart in the other.
            if (isLeftAligned()) {
                titleText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(),
                                2130904278));

                fileIcon.setColorFilter(
                        ThemeUtils.resolveColor(
                                fileIcon.getContext(),
                                2130904217));
                fileNameText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(),
                                2130904229));
                fileSizeText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(),
                                2130904231));

                iconBackground.setBackground(
                        ThemeUtils.createBackground(ThemeUtils.resolveColor(fileNameText.getContext(),
                                2130904223)));

                fileExtensionText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(),
                                2130904233));

                openFileLayout.setBackground(
                        ThemeUtils.createBackground(ThemeUtils.resolveColor(
                                openFileLayout.getContext(), 2130904215)));

                downloadButtonLayout.setBackground(
                        ThemeUtils.createBackground(ThemeUtils.resolveColor(downloadButtonLayout.getContext(),
                                2130904215)));

                progressIndicator.setIndicatorColor(
                        ThemeUtils.resolveColor(
                                progressIndicator.getContext(),
                                2130904217));

                actionIcon.setImageDrawable(
                        LiveChatUtil.changeDrawableColor(
                                getContext(),
                                2131165399,
                                ThemeUtils.resolveColor(actionIcon.getContext(),
                                        2130904217)));

            } else {

                titleText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(),
                                2130904279));

                fileIcon.setColorFilter(
                        ThemeUtils.resolveColor(
                                fileIcon.getContext(), 2130904218));
                fileNameText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(), 2130904230));
                fileSizeText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(), 2130904232));

                iconBackground.setBackground(
                        ThemeUtils.createBackground(
                                ThemeUtils.resolveColor(
                                        fileNameText.getContext(),
                                        2130904224)));

                fileExtensionText.setTextColor(
                        ThemeUtils.resolveColor(
                                fileNameText.getContext(),
                                2130904234));

                openFileLayout.setBackground(
                        ThemeUtils.createBackground(ThemeUtils.resolveColor(
                                openFileLayout.getContext(), 2130904216)));

                downloadButtonLayout.setBackground(
                        ThemeUtils.createBackground(ThemeUtils.resolveColor(
                                downloadButtonLayout.getContext(), 2130904216)));

                progressIndicator.setIndicatorColor(ThemeUtils.resolveColor(getContext(), 2130904218));

                actionIcon.setImageDrawable(
                        LiveChatUtil.changeDrawableColor(
                                getContext(),
                                2131165399,
                                ThemeUtils.resolveColor(getContext(), 2130904218)));
            }

            // Only a Sent message can offer open or download. Every other status falls to the
            // upload or failed branch at the end.
            if (message.getStatus() == Message.d_2.Sent) {
                // There is no local file when the extras or the stored path is null.
                File file = message.getExtras() != null && message.getExtras().getLocalFilePath() != null ? new File(message.getExtras().getLocalFilePath()) : null;

                // Example: a 2048-byte local copy of a 2048-byte attachment counts as complete, so
                // the card offers open. A 1000-byte copy does not, so the card falls through to
                // download.
                if (file != null && file.exists() && message.getExtras().getLocalFileSize() >= attachment.getSize()) {
                    downloadButtonLayout.setVisibility(View.GONE);
                    openFileLayout.setVisibility(View.VISIBLE);

                    // A tap on the card hands this holder and the file to ActionClickListener with
                    // code 5.
                    commentContainer.setOnClickListener(new ActionClickListener(this, 5,file));
                } else {
                    // Stays null if createRequest returns null or throws. The listener below is
                    // built with whatever value results.
                    requests.AttachmentRequest request = null;

                    try {
                        // %1$s is filled with the screen name and %2$s with the stored chat's
                        // visitor id. The url, file size and file name are then added as request
                        // parameters.
                        request = api.ImagePicker.createRequest("visitor/v2/%1$s/conversations/%2$s/download",  LiveChatUtil.getScreenName(),  chat.getVisitorid());
                        if (request != null) {
                            request.addParameter("url", attachment.getUrl());
                            request.addParameter("file_size", String.valueOf(attachment.getSize()));
                            request.addParameter("file_name", String.valueOf(attachment.getFileName()));
                        }
                    } catch (Exception e) {
                        LiveChatUtil.log(e);
                    }

                    downloadButtonLayout.setVisibility(View.VISIBLE);
                    openFileLayout.setVisibility(View.GONE);


                    // While the message id is in the active set, the card shows the spinner and
                    // has no click listener, so taps cannot start the same download again.
                    // Otherwise the download icon shows and a tap starts the download through
                    // AttachmentDownloadListener.
                    if (download.DownloadManager.getInstance().activeDownloads.contains(message.getId())) {
                        fileIcon.setImageResource(2131165717);
                        progressIndicator.setVisibility(View.VISIBLE);
                        if (!progressIndicator.isIndeterminate()) {
                            progressIndicator.setIndeterminate(true);
                        }
                        commentContainer.setOnClickListener(null);
                    } else {
                        fileIcon.setImageResource(2131165559);
                        progressIndicator.setVisibility(View.GONE);
                        commentContainer.setOnClickListener(
                                new AttachmentDownloadListener(this,message, request, attachment, chat));
                    }
                }
            } else {
                // Messages that are not Sent keep the download button shown and the open action
                // hidden.
                downloadButtonLayout.setVisibility(View.VISIBLE);
                openFileLayout.setVisibility(View.GONE);

                // Failed statuses get the failed icon with the spinner hidden. Any other status
                // that is not Sent, such as Uploading, is shown as still uploading.
                if (Message.d_2.isFailed(message.getStatus())) {
                    commentImage.setVisibility(View.GONE);
                    fileIcon.setImageResource(2131165612);
                    progressIndicator.setVisibility(View.GONE);
                } else {
                    showUploading();
                }
            }
        }
    }
}
