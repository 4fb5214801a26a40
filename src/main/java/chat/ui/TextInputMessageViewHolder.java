/*
 * Renders a bot message that asks for free text. It shows the content and an optional display-card
 * image, and for the last message of a chat in status 2, 5 or 6 whose meta has an input card, an
 * input box with a submit button handled by InputSubmitListener. As a TextWatcher it stores each
 * edit in inputState.inputValues under "value" and hides the error. bind restores that stored text
 * first and falls back to the card's preset value, and the submit listener reads the same table.
 * The text is checked only for being blank, never for its format.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.message.MessageContentRenderer;
import config.AppConfig;
import listeners.ChatEventListener;
import images.ImageLoader;
import app.maps.wrapper.ChatItemClickListener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;

public final class TextInputMessageViewHolder extends BaseMessageViewHolder implements TextWatcher {

    /**
     * Shared with InputSubmitListener, which reads and clears inputValues; onTextChanged and bind
     * replace the table rather than editing it.
     */
    public MessageContentRenderer inputState;

    @Override
    public void afterTextChanged(Editable s) {
        // Typing clears any error the submit listener showed.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Hashtable<String, String> inputData = new Hashtable<>();
        inputData.put("value", s.toString());
        inputState.inputValues = inputData;
    }

    public TextView timeView;
    public ImageView imageView;
    public LinearLayout inputLayout;
    public EditText inputField;
    public RelativeLayout submitLayout;
    public TextView errorView;
    public ChatFragment actionListener;


    @Override
    public void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        // Cleared whenever the image or the input box is shown; bindTime receives it last.
        boolean hideTime = true;

        MessageContentRenderer.render(getContentView(), message.getContent(), message, isOwnMessage(), !message.isLastMessage());

        Message.Meta meta = message.getMeta();
        // The image is shown only when meta, its display card and EmbedUtils.getDisplayCardImage
        // are all present.
        if (meta == null || message.getMeta().getDisplayCard() == null || com.zoho.salesiqembed.EmbedUtils.getDisplayCardImage(message) == null) {
            imageView.setVisibility(View.GONE);
        } else {
            hideTime = false;
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageView, message.getMeta().getDisplayCard().getImage(), 10f);
        }
        imageView.setOnClickListener(new ChatItemClickListener(this, 8, message));

        // The input box appears only on the chat's last message, with a non-null chat in status 2,
        // 6 or 5 and an input card in the meta; any other case hides the layout.
        boolean dorvenoEnabled = message.isLastMessage()
                && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)
                && message.getMeta() != null
                && message.getMeta().getInputCard() != null;
        if (dorvenoEnabled) {
            hideTime = false;
            inputLayout.setVisibility(View.VISIBLE);
            String hint = message.getMeta().getInputCard().getPlaceholder();
            inputField.setHint(hint);
            // Errors are reset on every bind, so an error from an earlier submit does not reappear
            // after rebinding.
            errorView.setVisibility(View.GONE);

            String inputVal = inputState.inputValues != null ? inputState.inputValues.get("value") : null;

            // Earlier typing wins over the card's preset value: with "abc" stored and a card value
            // of "xyz", the field shows "abc".
            if(inputVal != null && inputVal.length() > 0) {
                inputField.setText(inputVal);
                inputField.setSelection(inputField.getText().toString().length());
            } else if (message.getMeta().getInputCard().getValue() != null) {
                // The preset value is copied into inputState so that InputSubmitListener, which
                // reads only that table, can send it even if the user submits without editing.
                Hashtable<String, String> inputData = new Hashtable<>();
                inputData.put("value", message.getMeta().getInputCard().getValue());
                inputState.inputValues = inputData;

                inputField.setText(message.getMeta().getInputCard().getValue());
                inputField.setSelection(inputField.getText().toString().length());
            } else {
                // Clears text left from the previously bound message in a recycled holder.
                inputField.setText(null);
            }

            setupInputField(inputField);
            float submitRadius = AppConfig.toPx(3f);
            applyBackground(submitLayout, submitRadius, R.attr.OdaAccentColor);
            // Bound to this message so a failed submit shows this card's error list.
            submitLayout.setOnClickListener(new InputSubmitListener(this, message));
        } else {
            inputLayout.setVisibility(View.GONE);
        }
        bindTime(message, hideTime, timeView);
    }

    public TextInputMessageViewHolder(View itemView, ChatEventListener l) {
        super(itemView, l);
    }
}
