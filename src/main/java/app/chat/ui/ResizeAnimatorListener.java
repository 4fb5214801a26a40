/*
 * Finishes a resize animation on a message layout. When the animation ends, the layout's height is
 * set to follow its content, the attachment preview for the message is loaded, and the chat
 * scrolls to the bottom when the message is at position 0. Repeat and start do nothing.
 */
package app.chat.ui;

import android.animation.Animator;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewholder.ChatViewHolder;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class ResizeAnimatorListener implements Animator.AnimatorListener {
    public final ConstraintLayout $layout;
    public final int $position;
    public final ChatFragment $chatFragment;
    public final Message $message;
    public final ChatViewHolder $chatViewHolder;

    public ResizeAnimatorListener(ConstraintLayout constraintLayout, int i10, ChatFragment chatFragment, Message message, ChatViewHolder chatViewHolder) {
        this.$layout = constraintLayout;
        this.$position = i10;
        this.$chatFragment = chatFragment;
        this.$message = message;
        this.$chatViewHolder = chatViewHolder;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // -2 is WRAP_CONTENT; requestLayout is needed for the new height to take effect.
        this.$layout.getLayoutParams().height = -2;
        this.$layout.requestLayout();
        ChatFragment.loadAttachmentPreview(this.$message, this.$chatViewHolder);
        if (this.$position == 0) {
            this.$chatFragment.scrollToBottom();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
