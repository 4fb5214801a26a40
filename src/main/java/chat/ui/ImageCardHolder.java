/*
 * Binds a message whose display card carries an image. The constructor styles the media container,
 * attaches click listeners and looks up the reply group. bindMessage loads the card image when
 * meta, card and image are all present, and handles the reply group one way only for the last
 * message of a chat with status 2 and the other way otherwise. Both MessageClickListener instances
 * read holder.currentMessage at click time, so bindMessage stores the message first.
 */
package chat.ui;

import app.chat.ui.ChatFragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import theme.ThemeUtils;
import images.ImageLoader;
import app.chat.message.MessageContentRenderer;
import kotlin.Unit;

public final class ImageCardHolder extends BaseMessageViewHolder {
    public final ImageView imageView;
    public final Group replyGroup;

    public ImageCardHolder(ConstraintLayout container, ConstraintLayout bubbleLayout, ChatFragment listener) {
        super(container, listener);

        this.containerLayout = bubbleLayout;

        View mediaContainer = container.findViewById(R.id.media_container);
        float[] cornerRadii = new float[]{0, 0, 0, 0, getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius()};
        Context context = mediaContainer.getContext();
        android.support.v4.media.session.f_2.y(mediaContainer, ThemeUtils.getColorWithAlpha(context, 2130904103, -1.0F), cornerRadii, null, 0, 28);

        // The media container uses the holder-first constructor (mode 0) and the image view the
        // listener-first one (mode 1), so the two views trigger different actions.
        mediaContainer.setOnClickListener(new MessageClickListener(this, listener));

        ConstraintLayout replyLayout = (ConstraintLayout) container.findViewById(R.id.reply_layout);
        imageView = (ImageView) container.findViewById(R.id.image_view);
        // The image view may be missing from the layout, so its listener is attached only when it
        // is found.
        if (imageView != null) {
            imageView.setOnClickListener(new MessageClickListener(listener, this));
        }
        TextView timeView = (TextView) container.findViewById(R.id.time_view);

        replyGroup = (Group) container.findViewById(R.id.reply_group);
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        // Set before super.bindMessage so that the click listeners read this message.
        currentMessage = message;
        super.bindMessage(chat, message);

        TextView contentView = getContentTextView();
        MessageContentRenderer.render(contentView, message.getContent(), message, isLeftAligned(), false);

        Message.Meta meta = message.getMeta();
        Message.Meta.DisplayCard displayCard;
        String image;
        Unit shown;
        // Each of meta, display card and image is tested once and kept in a local; the load runs
        // only when all three are non-null.
        if (meta != null && (displayCard = meta.getDisplayCard()) != null && (image = displayCard.getImage()) != null) {
            android.support.v4.media.session.f_2.A(this.imageView);
            ImageLoader.loadWithOptions(this.imageView, image, 10.0f, false, false, null, null, null, null, null, 4088);
            // shown works as a flag: it is Unit.INSTANCE after a load and null otherwise, and that
            // value picks the branch below.
            shown = Unit.INSTANCE;
        } else {
            shown = null;
        }
        if (shown == null) {
            android.support.v4.media.session.f_2.u(this.imageView);
        }

        // A null chat, any status other than 2, or a message that is not the last one all fall
        // into the first branch.
        if (chat == null || chat.getStatus() != 2 || !message.isLastMessage()) {
            android.support.v4.media.session.f_2.u(this.replyGroup);
        } else {
            android.support.v4.media.session.f_2.A(this.replyGroup);
        }
    }
}
