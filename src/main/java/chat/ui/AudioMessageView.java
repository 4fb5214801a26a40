/*
 * Binds an audio attachment message into a chat bubble and puts its controls in one of four
 * states: uploading, failed, not yet downloaded (possibly downloading), or playable. bind picks
 * colours on two axes, whether the bubble is right-aligned and whether the message has a comment.
 * It then chooses the state from the message status, the local file and the download manager's set
 * of active downloads. In the playable state it wires the seek bar, registers a progress callback
 * with the audio player under the attachment request's string key, and installs click listeners
 * that share that key and file. bindAttachment re-applies only the failed or uploading look.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.io.File;

import requests.AttachmentRequest;
import download.DownloadManager;
import helpers.AudioPlayer;
import helpers.PlaybackState;
import gestures.SeekBarTouchListener;
import theme.ThemeUtils;
import app.chat.ui.ChatFragment;
import format.DebugFlags;

public final class AudioMessageView extends BaseMessageViewHolder {
    /**
     * Each bind resets the seek bar to this value before any saved playback position is applied,
     * so a recycled row does not show the previous clip's position.
     */
    public static final int INITIAL_PROGRESS = 0;

    public AppCompatImageView fileIcon;
    public MobilistenTextView titleView;
    public MobilistenTextView timeView;
    public LinearLayout bubbleLayout;
    public ConstraintLayout commentLayout;
    public RelativeLayout mediaContainer;
    public RelativeLayout downloadContainer;
    public RelativeLayout playContainer;
    public ImageView statusIcon;
    public CircularProgressIndicator progressIndicator;
    public ImageView playIcon;
    public SeekBar seekBar;
    public TextView durationText;

    /**
     * Set by each bind call and null before the first one.
     */
    public Message message;
    public SalesIQChat chat;

    public AudioMessageView(View itemView, ChatFragment iEventListener) {
        super(itemView, iEventListener);
    }


    /**
     * Failed look: the file icon and status view are hidden, and the download container shows a
     * static icon with its spinner hidden.
     */
    public final void showFailed() {
        fileIcon.setVisibility(View.GONE);
        getStatusView().setVisibility(View.GONE);
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);

        progressIndicator.setVisibility(View.GONE);
        statusIcon.setImageResource(2131165612);
    }

    /**
     * Uploading look: the download container shows an indeterminate spinner. The icon tint here
     * depends only on alignment, not on whether a comment is present.
     */
    public final void showUploading() {
        downloadContainer.setVisibility(View.VISIBLE);
        playContainer.setVisibility(View.GONE);

        progressIndicator.setVisibility(View.VISIBLE);
        if (isRightAligned()) {
            statusIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), 2131165717, ThemeUtils.resolveColor(getContext(), 2130904124)));
        } else {
            statusIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), 2131165717, ThemeUtils.resolveColor(getContext(), 2130904125)));
        }
        if (!progressIndicator.isIndeterminate()) {
            progressIndicator.setIndeterminate(true);
        }
    }

    /**
     * The play, download and pause icons share the same tint choice. Despite its name, callers in
     * bind pass isRightAligned() as the first flag, and the second flag is whether a comment is
     * present, which gives four theme attributes in total.
     */
    public final Drawable getPlayDrawable(boolean fromAgent, boolean hasComment) {
        return LiveChatUtil.changeDrawableColor(getContext(), 2131165382, ThemeUtils.resolveColor(getContext(), fromAgent ? (hasComment ? 2130904120 : 2130904124) : (hasComment ? 2130904121 : 2130904125)));
    }

    /** The download button of a clip that is not on the device yet, tinted like the play button. */
    public final Drawable getDownloadDrawable(boolean fromAgent, boolean hasComment) {
        return LiveChatUtil.changeDrawableColor(getContext(), 2131165559, ThemeUtils.resolveColor(getContext(), fromAgent ? (hasComment ? 2130904120 : 2130904124) : (hasComment ? 2130904121 : 2130904125)));
    }

    public final Drawable getPauseDrawable(boolean fromAgent, boolean hasComment) {
        return LiveChatUtil.changeDrawableColor(getContext(), 2131165383, ThemeUtils.resolveColor(getContext(), fromAgent ? (hasComment ? 2130904120 : 2130904124) : (hasComment ? 2130904121 : 2130904125)));
    }

    @Override
    public final MobilistenTextView getTitleView() {
        return titleView;
    }

    @Override
    public final MobilistenTextView getTimeView() {
        return timeView;
    }

    @Override
    public final void bind(SalesIQChat chat, Message message) {
        // The base bind runs first. Everything below only adjusts the audio views and is skipped
        // entirely when the message has no attachment.
        super.bind(chat, message);

        this.message = message;
        this.chat = chat;

        if (message.getAttachment() != null) {
            if (isRightAligned()) {
                getStatusView().setVisibility(View.GONE);
            } else {
                getStatusView().setVisibility(View.VISIBLE);
                bindStatus(message);
            }

            seekBar.setProgress(INITIAL_PROGRESS);
            // The request's string form is the key for playback state, saved progress and the
            // progress callback. Without a request, one fixed fallback key is used.
            AttachmentRequest request = BaseMessageViewHolder.createAttachmentRequest(chat, message.getAttachment());
            String uniqueId = request != null ? request.toString() : "";

            String formattedClientTime = message.getFormattedClientTime();
            boolean hasComment = message.getHasComment();

            // With a comment, the bubble is padded on all four sides and colours come from the
            // comment set of attributes. Without one, the bubble background is removed, the bottom
            // padding is zero and the time text is set here.
            if (hasComment) {
                commentLayout.setVisibility(View.GONE);
                bubbleLayout.setPadding(getBubblePadding(), getBubblePadding(), getBubblePadding(), getBubblePadding());
                bindComment(message);

                if (isRightAligned()) {
                    progressIndicator.setIndicatorColor(ThemeUtils.resolveColor(getContext(), 2130904120));
                    statusIcon.setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904120));
                    seekBar.getProgressDrawable().setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904126), PorterDuff.Mode.SRC_IN);
                    mediaContainer.setBackground(ThemeUtils.createBackground(ThemeUtils.resolveColor(getContext(), 2130904118)));
                    getCommentTextView().setTextColor(ThemeUtils.resolveColor(getContext(), android.R.attr.textColorPrimary));
                    durationText.setTextColor(ThemeUtils.resolveColor(getContext(), 2130904134));
                    seekBar.getThumb().setTint(ThemeUtils.resolveColor(getContext(), 2130904128));
                } else {
                    progressIndicator.setIndicatorColor(ThemeUtils.resolveColor(getContext(), 2130904121));
                    statusIcon.setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904121));
                    seekBar.getProgressDrawable().setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904127), PorterDuff.Mode.SRC_IN);
                    mediaContainer.setBackground(ThemeUtils.createBackground(ThemeUtils.resolveColor(getContext(), 2130904119)));
                    getCommentTextView().setTextColor(ThemeUtils.resolveColor(getContext(), 2130904276));
                    durationText.setTextColor(ThemeUtils.resolveColor(getContext(), 2130904135));
                    seekBar.getThumb().setTint(ThemeUtils.resolveColor(getContext(), 2130904129));
                }

                if (isRightAligned()) {
                    getStatusView().setVisibility(View.GONE);
                } else {
                    getStatusView().setVisibility(View.VISIBLE);
                    bindStatus(message);
                }

                android.support.v4.media.session.f_2.c(bubbleLayout, null, getBubblePadding(), ThemeUtils.resolveColor(getContext(), 2130904103));
            } else {
                bubbleLayout.setBackground(null);
                commentLayout.setVisibility(View.VISIBLE);
                android.support.v4.media.session.f_2.u(getCommentContainer());
                android.support.v4.media.session.f_2.u(getStatusView());
                bubbleLayout.setPadding(getBubblePadding(), getBubblePadding(), getBubblePadding(), 0);
                timeView.setText(formattedClientTime);

                if (isRightAligned()) {
                    progressIndicator.setIndicatorColor(ThemeUtils.resolveColor(getContext(), 2130904124));
                    statusIcon.setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904124));
                    seekBar.getProgressDrawable().setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904132), PorterDuff.Mode.SRC_IN);
                    mediaContainer.setBackground(ThemeUtils.createBackground(ThemeUtils.resolveColor(getContext(), 2130904122)));
                    timeView.setTextColor(ThemeUtils.resolveColor(getContext(), 2130904278));
                    durationText.setTextColor(ThemeUtils.resolveColor(getContext(), 2130904136));
                    seekBar.getThumb().setTint(ThemeUtils.resolveColor(getContext(), 2130904130));
                } else {
                    progressIndicator.setIndicatorColor(ThemeUtils.resolveColor(getContext(), 2130904125));
                    statusIcon.setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904125));
                    seekBar.getProgressDrawable().setColorFilter(ThemeUtils.resolveColor(getContext(), 2130904133), PorterDuff.Mode.SRC_IN);
                    mediaContainer.setBackground(ThemeUtils.createBackground(ThemeUtils.resolveColor(getContext(), 2130904123)));
                    timeView.setTextColor(ThemeUtils.resolveColor(getContext(), 2130904279));
                    durationText.setTextColor(ThemeUtils.resolveColor(getContext(), 2130904137));
                    seekBar.getThumb().setTint(ThemeUtils.resolveColor(getContext(), 2130904131));
                }

                // Without a comment, left-aligned bubbles show the file icon and bind the status
                // again.
                if (isRightAligned()) {
                    fileIcon.setVisibility(View.GONE);
                } else {
                    fileIcon.setVisibility(View.VISIBLE);
                    bindStatus(message);
                }
            }

            // Sent or read messages can be played or downloaded; others are still uploading or failed
            if (message.getStatus() == Message.d_2.Sent || Boolean.TRUE.equals(message.isRead())) {
                // The file is null when the extras or their local path are missing.
                File file = message.getExtras() != null && message.getExtras().getLocalFilePath() != null ? new File(message.getExtras().getLocalFilePath()) : null;

                // The clip counts as not downloaded when the file is missing or when its recorded
                // local size is below the attachment size. For example, a 40000-byte attachment
                // with 12000 bytes recorded gets the size label and a download button instead of
                // play.
                if (file == null || !file.exists() || message.getAttachment() == null || message.getExtras().getLocalFileSize() < message.getAttachment().getSize()) {
                    durationText.setText(DebugFlags.formatFileSize(message.getAttachment().getSize()));

                    // Seeking stays off until the whole file is present.
                    setSeekEnabled(false);

                    // While a download for this message id is active, the spinner shows and the
                    // click listener is removed, so a tap does nothing until the download ends.
                    if (DownloadManager.getInstance().activeDownloads.contains(message.getId())) {
                        downloadContainer.setVisibility(View.VISIBLE);
                        playContainer.setVisibility(View.GONE);
                        if (isRightAligned()) {
                            statusIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), 2131165717, ThemeUtils.resolveColor(getContext(), 2130904124)));
                        } else {
                            // Left-aligned bubbles with a comment use a different theme attribute
                            // for this icon than showUploading does.
                            if (message.getHasComment()) {
                                statusIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), 2131165717, ThemeUtils.resolveColor(getContext(), 2130903301)));
                            } else {
                                statusIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(getContext(), 2131165717, ThemeUtils.resolveColor(getContext(), 2130904125)));
                            }
                        }

                        progressIndicator.setVisibility(View.VISIBLE);
                        if (!progressIndicator.isIndeterminate()) {
                            progressIndicator.setIndeterminate(true);
                        }
                        mediaContainer.setOnClickListener(null);
                    } else {
                        downloadContainer.setVisibility(View.GONE);
                        playContainer.setVisibility(View.VISIBLE);
                        playIcon.setImageDrawable(getDownloadDrawable(isRightAligned(), message.getHasComment()));

                        // In this state the listener gets the request and chat rather than a local
                        // file.
                        mediaContainer.setOnClickListener(new MessageActionClickListener(this, message, request, chat));
                    }
                } else {
                    downloadContainer.setVisibility(View.GONE);
                    playContainer.setVisibility(View.VISIBLE);

                    setSeekEnabled(true);

                    // The play or pause icon follows the playback state stored for this key, so a
                    // row bound again during playback keeps the right icon.
                    if (PlaybackState.shouldShowPlay(uniqueId)) {
                        playIcon.setImageDrawable(getPlayDrawable(isRightAligned(), message.getHasComment()));
                    } else {
                        playIcon.setImageDrawable(getPauseDrawable(isRightAligned(), message.getHasComment()));
                    }
                    // The duration is turned into text and parsed back to an int for the seek bar
                    // maximum. parseInt throws NumberFormatException if that text is not a plain
                    // integer.
                    seekBar.setMax(Integer.parseInt(LiveChatUtil.getString(Long.valueOf(message.getExtras().getMediaDuration()))));

                    // A stored progress of -1 or lower means nothing is saved, so the bar stays at
                    // 0 and the full duration text shows. Otherwise, a value of 75000 moves the
                    // bar there and shows 1:15.
                    int progressMillis = AudioPlayer.getProgress(uniqueId);
                    seekBar.setProgress(INITIAL_PROGRESS);
                    if (progressMillis > -1) {
                        seekBar.setProgress(progressMillis);
                        durationText.setText(formatDuration(progressMillis + ""));
                    } else {
                        durationText.setText(message.getExtras().getMediaDurationText());
                    }

                    // The progress callback is registered under the same key the player state
                    // uses.
                    ChatMainRunnable runnable = new ChatMainRunnable(this, message);
                    AudioPlayer.progressCallbacks.put(uniqueId, runnable);

                    seekBar.setOnSeekBarChangeListener(new AudioSeekListener(this, uniqueId, message, file));

                    // The download container's listener is cleared, so in this state only the
                    // media container reacts to taps.
                    downloadContainer.setOnClickListener(null);
                    mediaContainer.setOnClickListener(new MessageActionClickListener(this, uniqueId, message, file, 0));
                }
            } else {
                // A message that is neither sent nor read is either failed or still uploading, as
                // its status decides. Its extras must be non-null here.
                durationText.setText(message.getExtras().getMediaDurationText());
                setSeekEnabled(false);

                if (Message.d_2.isFailed(message.getStatus())) {
                    showFailed();
                } else {
                    showUploading();
                }
            }
        }
    }

    // Formats a millisecond value as m:ss
    public static String formatDuration(String millis) {
        if (millis != null) {
            // Integer division drops partial seconds, so "75999" gives 75 seconds, shown as 1:15.
            // Single-digit seconds get a leading 0, so "65000" shows 1:05. Minutes are not capped:
            // 3725000 shows 62:05. Null returns null, and non-numeric text throws
            // NumberFormatException.
            long totalSeconds = Long.valueOf(millis) / 1000;
            long minutes = (totalSeconds / 60);
            long seconds = totalSeconds - (minutes * 60);

            return minutes + ":" + (seconds < 10 ? 0 : "") + seconds;
        }
        return null;
    }

    /**
     * Each bind sets one touch listener or the other, so a recycled row never keeps the previous
     * clip's seek handling.
     */
    public final void setSeekEnabled(boolean enable) {
        if (!enable) {
            seekBar.setOnTouchListener(new KeyboardHideTouchListener(0));
        } else {
            seekBar.setOnTouchListener(new SeekBarTouchListener(1, this));
        }
    }

    @Override
    public final void bindAttachment(Message message, boolean removeProgress, ImageView retryIcon) {
        // Works only when shouldBindAttachment allows. The file icon is passed as the retry view
        // only when the currently bound message has no comment.
        if (shouldBindAttachment()) {
            super.bindAttachment(message, removeProgress, currentMessage.getComment() == null ? fileIcon : null);

            // After the base binding, failed and uploading statuses re-apply their own look; any
            // other status keeps the base result.
            if (Message.d_2.isFailed(message.getStatus())) {
                showFailed();
            } else if (message.getStatus() == Message.d_2.Uploading) {
                showUploading();
            }
        }
    }
}
