/*
 * Binds a chat message row that can show a display card image and an input card action. bind
 * renders the content and shows the image only when the meta holds a display card. It shows the
 * action only on the last message of a chat whose status is 2, 5 or 6. Tapping the action posts a
 * DisplayCardOpener, which opens the time-slot picker 200 ms later.
 */
package chat.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.chat.ui.ChatFragment;
import images.ImageLoader;
import app.maps.wrapper.ChatItemClickListener;
import app.chat.message.MessageContentRenderer;

public final class DisplayCardViewHolder extends BaseMessageViewHolder implements View.OnClickListener {
    public View cardAction;
    public ChatFragment cardImage;
    public ImageView inputCardView;
    public TextView inputLabel;
    public ChatFragment chatActionCallback;
    /** The chat screen that opens the card image and the picker's answers go to. */
    public ChatFragment chatFragment;
    /**
     * Kept from the last bind so that the delayed opener reads the meta of the message now shown.
     */
    public Message message;

    @Override
    public final void onClick(View view) {
        if (view.getId() == this.cardAction.getId()) {
            // The opener runs 200 ms later through the current thread's looper, not inside the
            // click itself.
            new Handler().postDelayed(new DisplayCardOpener(this), 200L);
        }
    }

    @Override
    public final void bind(SalesIQChat salesIQChat, Message message) {
        super.bind(salesIQChat, message);
        this.message = message;
        MessageContentRenderer.render(getContentView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        Message.Meta meta = message.getMeta();
        ImageView imageView = this.inputCardView;
        // The image is shown only when meta, its display card and the extra check on the message
        // are all non-null; otherwise it is hidden so a reused row keeps no old image.
        if (meta != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(imageView, message.getMeta().getDisplayCard().getImage(), 10.0f);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The click listener is set whether or not the image is visible.
        imageView.setOnClickListener(new ChatItemClickListener(this, 20, message));
        // The action is only offered on the last message of an open chat
        if (message.isLastMessage() && salesIQChat != null && meta != null && meta.getInputCard() != null) {
            if (salesIQChat.getStatus() == 2 || salesIQChat.getStatus() == 6 || salesIQChat.getStatus() == 5) {
                this.cardAction.setVisibility(View.VISIBLE);
                // Meta and its input card are known to be present whenever the action is shown.
                String label = message.getMeta().getInputCard().getLabel();
                TextView textView = this.inputLabel;
                // A missing label falls back to a fixed string resource.
                if (label == null) {
                    textView.setText(2131820862);
                } else {
                    textView.setText(label);
                }
                this.cardAction.setOnClickListener(this);
                return;
            }
        }
        // Every case that fails the checks above, including a null chat or meta, ends here and
        // hides the action so a reused row doesn't keep it.
        this.cardAction.setVisibility(View.GONE);
    }

    public DisplayCardViewHolder(View view) {
        super(view);
    }
}
