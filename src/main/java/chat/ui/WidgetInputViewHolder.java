/*
 * Displays a chat message that may carry a display card image and a text input box. The
 * constructor finds each child view once and applies fonts and themed colours, so bind only has to
 * change text, visibility and listeners. bind shows the input only for the last message of an
 * active chat whose meta has an input card. When the input is shown, bind restores any draft kept
 * in inputState. The TextWatcher callbacks write each edit back to that same inputState, which is
 * how a draft survives a rebind. Submission is wired through two click listeners that bind sets on
 * every call.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.message.MessageContentRenderer;
import app.chat.ui.ChatFragment;
import app.listeners.ClickActionHandler;
import app.maps.wrapper.ChatItemClickListener;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import images.ImageLoader;
import theme.ThemeUtils;
import config.AppConfig;

import java.util.Hashtable;

/**
 * Widget input view holder for chat messages.
 */
public final class WidgetInputViewHolder extends BaseMessageViewHolder
    implements TextWatcher {

    public WidgetInputViewHolder(
        ConstraintLayout itemLayout,
        ConstraintLayout bubbleLayout,
        ChatFragment listener,
        MessageContentRenderer inputState,
        ChatFragment messageView
    ) {
        // messageView goes to the base class, while listener and inputState are kept in this
        // holder's own fields.
        super(itemLayout, messageView);
        this.containerLayout = bubbleLayout;
        this.listener = listener;
        this.inputState = inputState;
        container = (ConstraintLayout) itemLayout.findViewById(
            2131231434
        );
        cardImage = (ImageView) itemLayout.findViewById(
            R.id.card_image
        );
        inputContainer = (LinearLayout) itemLayout.findViewById(
            R.id.input_container
        );
        inputField = (EditText) itemLayout.findViewById(
            R.id.input_value
        );
        int inputBgColor = ThemeUtils.resolveColor(
            inputField.getContext(),
            2130904143
        );
        inputField.setBackground(
            ThemeUtils.createRoundedBackground(
                AppConfig.dp(4.0f),
                inputBgColor,
                0,
                0
            )
        );
        inputField.setTypeface(
            AppConfig.getFonts().regular
        );
        setupInputField(
            inputField
        );
        sendButtonContainer = (LinearLayout) itemLayout.findViewById(
            R.id.input_send_button_container
        );
        Drawable bg = sendButtonContainer
            .getBackground();
        // This resolves the same colour attribute as the input background, so the input box and
        // send button share one colour.
        int primary = ThemeUtils.resolveColor(
            sendButtonContainer.getContext(),
            2130904143
        );
        // SRC_ATOP keeps the background's shape and alpha but paints it in the resolved colour.
        bg.setColorFilter(
            primary,
            PorterDuff.Mode.SRC_ATOP
        );
        TextView sendLabel = (TextView) itemLayout.findViewById(
            R.id.submit_inputbox_data
        );
        sendLabel.setTextColor(
            ThemeUtils.resolveColor(
                sendButtonContainer.getContext(),
                2130903301
            )
        );
        sendLabel.setTypeface(
            AppConfig.getFonts().bold
        );
        submitButton = (RelativeLayout) itemLayout.findViewById(
            R.id.submitInputContainer
        );
        cardIcon = (ImageView) itemLayout.findViewById(
            R.id.send_button
        );
        cardIcon.setColorFilter(
            ThemeUtils.resolveColor(
                cardIcon.getContext(),
                2130904281
            ),
            PorterDuff.Mode.SRC_ATOP
        );
        hintText = (TextView) itemLayout.findViewById(
            R.id.input_hint
        );
        hintText.setTypeface(
            AppConfig.getFonts().regular
        );
        timeText = (TextView) itemLayout.findViewById(
            R.id.action_card_time
        );
        timeText.setTypeface(
            AppConfig.getFonts().regular
        );
    }

    public final ConstraintLayout container;
    public final ImageView cardImage;
    public final ChatFragment listener;
    public final LinearLayout inputContainer;
    public final EditText inputField;
    public final RelativeLayout submitButton;
    /**
     * Shared store for the draft text under the key "value": onTextChanged writes it and bind
     * reads it back.
     */
    public final MessageContentRenderer inputState;
    public final LinearLayout sendButtonContainer;
    public final ImageView cardIcon;
    public final TextView hintText;
    public final TextView timeText;

    @Override
    public final void bind(com.zoho.livechat.android.models.SalesIQChat chat, com.zoho.livechat.android.modules.messages.domain.entities.Message message) {
        super.bind(chat, message);

        // Apply chat background
        BaseMessageViewHolder.applyBackground(container, 2130904260);

        // Render message content
        TextView messageTextView = getMessageTextView();
        String messageText = message.getContent();
        MessageContentRenderer.render(messageTextView, messageText,
                message, isLeftAligned(), !message.isLastMessage());

        // Get Meta data for card
        Message.Meta meta = message.getMeta();
        boolean showTime = true;

        // Check if message has displayCard
        boolean hasDisplayCard = meta != null &&
                message.getMeta().getDisplayCard() != null &&
                com.zoho.salesiqembed.d_2.h(message) != null;

        // Show/hide display card image
        if (hasDisplayCard) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(cardImage,
                    message.getMeta().getDisplayCard().getImage(), 10.0f);
            showTime = false;
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // The click listener is attached even while the image is GONE, and it carries variant 9
        // and the bound message.
        cardImage.setOnClickListener(
                new ChatItemClickListener(
                        this,
                        9,
                        message
                )
        );

        // Handle input card visibility
        boolean isLastMessage = message.isLastMessage();
        // Only chat statuses 2, 6 and 5 count here. A null chat or any other status, for example
        // 3, keeps the input hidden.
        boolean isActiveChat = chat != null &&
                (chat.getStatus() == 2 ||
                        chat.getStatus() == 6 ||
                        chat.getStatus() == 5);
        boolean hasInputCard = message.getMeta() != null &&
                message.getMeta().getInputCard() != null;

        // All three conditions must hold. For example, an active chat with an input card still
        // hides the input on a message that is not the last.
        if (!isLastMessage || !isActiveChat || !hasInputCard) {
            // Hide input controls - not interactive state
            inputContainer.setVisibility(View.GONE);
            // The send container is hidden along with the input, so neither submit route can be
            // reached.
            sendButtonContainer.setVisibility(View.GONE);
        } else {
            // Show input controls - interactive state
            inputContainer.setVisibility(View.VISIBLE);

            // Set input placeholder from message
            inputField.setHint(message.getMeta().getInputCard().getPlaceholder());

            sendButtonContainer.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);

            // Restore previous input state or clear
            Hashtable<String, String> inputValues = inputState.inputValues;
            String savedValue = inputValues != null ?
                    inputValues.get("value") : null;
            // An empty saved string is treated like no draft, so "" leads to setText(null).
            if (savedValue != null && savedValue.length() > 0) {
                inputField.setText(savedValue);
                // Moves the cursor to the end of the restored text, for example to index 5 for
                // "hello", so typing continues after it.
                inputField.setSelection(inputField.getText().toString().length());
            } else {
                inputField.setText(null);
            }

            // Set up submit button click handler
            ClickActionHandler actionHandler = new ClickActionHandler(
                    4,
                    this
            );
            // Both submit routes receive this holder. submitButton uses a ClickActionHandler of
            // variant 4, and the send button container uses a PasswordSubmitListener.
            submitButton.setOnClickListener(actionHandler);
            sendButtonContainer.setOnClickListener(new PasswordSubmitListener(this));

            // Time is hidden while the input is shown
            showTime = false;
        }

        // Runs on every bind, whichever branch was taken above.
        BaseMessageViewHolder.hideKeyboard(inputField);

        // Time is shown only when neither the display card nor the input is visible
        bindTimeAndReceipt(message, showTime, timeText);
    }

    /**
     * Each change builds a new table that holds only the current text under "value" and replaces
     * inputState.inputValues with it. Any other keys in the previous table are lost.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Hashtable<String, String> inputValues = new Hashtable<>();
        inputValues.put(
                "value",
                s.toString()
        );
        inputState.inputValues = inputValues;
    }

    /**
     * Required by TextWatcher; nothing is needed before a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Hides the hint after every edit, including an edit that empties the field.
        hintText.setVisibility(View.GONE);
    }
}
