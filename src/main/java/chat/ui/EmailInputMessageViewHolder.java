/*
 * Renders a bot message that asks for an email address. It shows the message content and an
 * optional display-card image. Only for the last message of a chat in status 2, 5 or 6 whose meta
 * has an input card, it also shows an input box with a submit button. As a TextWatcher it copies
 * each edit into inputState.inputValues under "value" and hides the error, so typed text survives
 * a rebind; bind reads that table back before falling back to the card's own value. Submitting
 * goes through EmailSubmitListener2, and the error text comes from the card's error list or a
 * default invalid-email string.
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
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;
import java.util.List;

public final class EmailInputMessageViewHolder extends BaseMessageViewHolder implements TextWatcher {
    /**
     * Holds the typed value between binds; onTextChanged and bind replace its table rather than
     * editing it.
     */
    public MessageContentRenderer inputState;

    public EmailInputMessageViewHolder(View v, ChatEventListener l) {
        super(v, l);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit clears an error shown earlier; bind shows it again only after it has set the
        // field's text.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Hashtable<String, String> inputData = new Hashtable<>();
        // A fresh one-entry table each time, so the stored value is always the field's whole
        // current text.
        inputData.put("value", s.toString());
        inputState.inputValues = inputData;
    }

    public ImageView imageView;
    public LinearLayout inputLayout;
    public EditText inputField;
    public RelativeLayout submitLayout;
    public TextView errorView;
    public ChatFragment fragment;
    /** The chat screen that sends the checked address (EmailSubmitListener2). */
    public ChatFragment actionListener;
    public ConstraintLayout container;
    public TextView timeView;


    /**
     * The first entry of the card's error list wins, and an empty or null list falls back to the
     * default invalid-email message. With show true but no input card, the error view becomes
     * visible and keeps whatever text it had.
     */
    public void showError(boolean show, Message.Meta meta) {
        if (show) {
            errorView.setVisibility(View.VISIBLE);
            if(meta.getInputCard()!=null){
                List<String> messages = meta.getInputCard().getError();
                if (messages != null && messages.size() > 0) {
                    errorView.setText(messages.get(0));
                } else {
                    errorView.setText(R.string.livechat_invalid_email_address);
                }
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        // Starts true and is cleared when the image or the input box is shown; it is passed to
        // bindTime at the end.
        boolean hideTime = true;
        super.bind(chat, message);
        applyStyle(container, R.attr.OdaDorvenoMessageBackground);

        // The last argument is true for every message except the chat's last one.
        MessageContentRenderer.render(getContentView(), message.getContent(), message, isOwnMessage(), !message.isLastMessage());

        Message.Meta meta = message.getMeta();
        // The image is shown only when meta, its display card and EmbedUtils.getDisplayCardImage
        // are all non-null.
        if (meta == null || message.getMeta().getDisplayCard() == null || com.zoho.salesiqembed.EmbedUtils.getDisplayCardImage(message) == null) {
            imageView.setVisibility(View.GONE);
        } else {
            hideTime = false;
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(imageView, message.getMeta().getDisplayCard().getImage(), 12f);
        }
        // The click listener is attached even when the image is hidden.
        imageView.setOnClickListener(new ChatItemClickListener(this, 7, message));


        // The input box needs all four conditions: the last message, a non-null chat, status 2, 6
        // or 5, and an input card in the meta. In any other case the whole input layout is hidden.
        boolean dorvenoEnabled = message.isLastMessage()
                && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && message.getMeta() != null
                && message.getMeta().getInputCard() != null;
        if (dorvenoEnabled) {
            hideTime = false;
            inputLayout.setVisibility(View.VISIBLE);
            String hint = message.getMeta().getInputCard().getPlaceholder();
            inputField.setHint(hint);

            // Text kept from earlier typing takes priority over the card's value, so a rebind does
            // not reset what the user entered.
            String inputValue = inputState.inputValues != null ? inputState.inputValues.get("value") : null;

            if(inputValue != null && !inputValue.isEmpty()) {
                inputField.setText(inputValue);
                // Moves the cursor to the end of the restored text.
                inputField.setSelection(inputField.getText().toString().length());
            } else if (message.getMeta().getInputCard().getValue() != null) {
                // The card's value is also written into inputState, so the stored value matches
                // what the field shows even before any edit.
                Hashtable<String, String> inputData = new Hashtable<>();
                inputData.put("value", message.getMeta().getInputCard().getValue());
                inputState.inputValues = inputData;

                inputField.setText(message.getMeta().getInputCard().getValue());
                inputField.setSelection(inputField.getText().toString().length());
            } else {
                inputField.setText(null);
            }

            Editable inputText = inputField.getText();
            // Validation runs on the trimmed text. Empty or spaces-only input shows no error,
            // while text with no dot after the @ fails Patterns.EMAIL_ADDRESS and does show one.
            boolean emailError = (inputText.toString().trim().length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(inputText.toString().trim()).matches());
            // Called after setText, so the afterTextChanged reset that setting the text can cause
            // (if this holder already watches the field) cannot hide this result.
            showError(emailError, message.getMeta());

            setupInputField(inputField);

            float submitRadius = AppConfig.toPx(3f);
            applyBackground(submitLayout, submitRadius, R.attr.OdaAccentColor);
            // A new listener on each bind ties the submit to this message.
            submitLayout.setOnClickListener(new EmailSubmitListener2(this, message));
        } else {
            inputLayout.setVisibility(View.GONE);
        }
        bindTime(message, hideTime, timeView);
    }
}
