/*
 * Binds an input card message. It renders the body, shows the card image when one is present, and
 * offers an action button only on the last message of a chat whose status is 2, 5 or 6. A click on
 * the button is posted with a 200 ms delay to OpenDataFragmentTask, which reads actionButton,
 * currentMessage and inputListener from this holder. The footer's status flag is true only when
 * neither the image nor the button is shown.
 */
package chat.ui;

import app.chat.ui.ActionClickListener;
import app.chat.ui.ChatFragment;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import images.ImageLoader;
import app.chat.message.MessageContentRenderer;

public final class InputCardHolder2 extends BaseMessageViewHolder implements View.OnClickListener {
    public ImageView imageView;
    public TextView timeView;
    public LinearLayout actionButton;
    public TextView buttonLabel;
    public ChatFragment cardListener;
    public ChatFragment inputListener;

    public InputCardHolder2(View view) {
        super(view);
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the action button are handled, and the task runs 200 ms later on the
        // thread whose looper created the Handler, not right away.
        if (view.getId() == actionButton.getId()) {
            new Handler().postDelayed(new OpenDataFragmentTask(this), 200L);
        }
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);

        TextView contentView = getContentTextView();
        String content = message.getContent();
        boolean isIncoming = isOutgoing();
        boolean isLastMessage = message.isLastMessage();

        MessageContentRenderer.bindContent(contentView, content, message, isIncoming, !isLastMessage);

        boolean status = true;
        boolean showStatus = false;

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            status = false;
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(imageView, message.getMeta().getDisplayCard().getImage(), 10.0F);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // The image click listener is attached whether or not the image is visible.
        imageView.setOnClickListener(new ActionClickListener(this, 11, message));

        // The action is offered only with an input card, on the last message of a chat in status
        // 2, 5 or 6.
        if (message.isLastMessage() && chat != null && message.getMeta() != null && message.getMeta().getInputCard() != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            String label = message.getMeta().getInputCard().getLabel();
            if (label == null) {
                // With no label in the card, the button falls back to a string resource.
                buttonLabel.setText(2131820836);
            } else {
                buttonLabel.setText(label);
            }
            actionButton.setVisibility(View.VISIBLE);
            // The holder itself is the listener, so a tap lands in onClick above.
            actionButton.setOnClickListener(this);
        } else {
            actionButton.setVisibility(View.GONE);
            // For example, a card with no image on an older message ends with showStatus true; an
            // image or a shown button leaves it false.
            showStatus = status;
        }

        bindFooter(currentMessage, showStatus, timeView);
    }
}
