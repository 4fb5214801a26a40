/*
 * Binds a chat message that asks the visitor for an email address. It renders the message text and
 * an optional display-card image. Only on the latest message of a chat in status 2, 5 or 6 does it
 * also show an input row with a text field and a submit button. Typed text is mirrored into the
 * shared inputValues table of inputState, so a rebind restores it and EmailSubmitListener can read
 * it on submit. The address is checked with Patterns.EMAIL_ADDRESS at bind time and on submit, and
 * any edit hides the error again.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.message.MessageContentRenderer;
import app.maps.wrapper.ChatItemClickListener;
import images.ImageLoader;
import app.tasks2.TaskRunnable;
import config.AppConfig;
import theme.ThemeUtils;
import com.zoho.salesiqembed.d_2;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmailInputHolder extends BaseMessageViewHolder implements TextWatcher {
    public final LinearLayout inputContainer;
    public final ImageView displayCardImage;
    public final EditText emailEditText;
    public final RelativeLayout submitButton;
    public final TextView errorView;
    public final TextView footerView;
    public final ChatFragment actionHandler;
    /**
     * Holds the draft between binds under the key "value"; EmailSubmitListener reads it and sets
     * it to null after a send.
     */
    public final MessageContentRenderer inputState;

    /**
     * Looks up each child view once and applies the typeface and a 4 dp rounded themed background,
     * so bind only changes content and visibility; containerView becomes the inherited
     * containerLayout.
     */
    public EmailInputHolder(ConstraintLayout container, ConstraintLayout containerView, ChatFragment actionHandler, MessageContentRenderer inputState, ChatFragment chatListener) {
        super(container, chatListener);
        containerLayout = containerView;
        this.actionHandler = actionHandler;
        this.inputState = inputState;
        displayCardImage = container.findViewById(2131231364);
        emailEditText = container.findViewById(2131231388);
        int color = ThemeUtils.getAttrColor(emailEditText.getContext(), 2130904143);
        emailEditText.setBackground(ThemeUtils.createRoundedDrawable(AppConfig.dpToPx(4), color, 0, 0));
        emailEditText.setTypeface(AppConfig.getTypefaces().primaryTypeface);
        registerInput(emailEditText);
        inputContainer = container.findViewById(2131231389);
        submitButton = container.findViewById(2131231386);
        errorView = container.findViewById(2131231375);
        errorView.setTypeface(AppConfig.getTypefaces().primaryTypeface);
        footerView = container.findViewById(2131231593);
        footerView.setTypeface(AppConfig.getTypefaces().primaryTypeface);
    }

    /**
     * When shown, the first entry of the input card's error list wins, else a default string
     * resource; with a null card the line turns visible with whatever text it last had. meta must
     * be non-null when shouldShow is true.
     */
    public final void showError(boolean shouldShow, Message.Meta meta) {
        if (shouldShow) {
            errorView.setVisibility(View.VISIBLE);
            if (meta.getInputCard() != null) {
                List<String> errorList = meta.getInputCard().getError();
                if (errorList != null && errorList.size() > 0) {
                    errorView.setText(String.valueOf(errorList.get(0)));
                } else {
                    errorView.setText(2131820845);
                }
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bind(SalesIQChat chat, final Message data) {
        super.bind(chat, data);

        MessageContentRenderer.renderContent(getMessageTextView(), data.getContent(), data, isOwnMessage(), !data.isLastMessage());

        boolean isDisplayCardHidden = true;
        // True only when neither the display card nor the input field is shown
        boolean isTextOnly = false;
        // The image shows only when meta, its display card and d_2.h(data) are all non-null;
        // otherwise it is hidden and isDisplayCardHidden stays true.
        if (data.getMeta() != null && data.getMeta().getDisplayCard() != null && d_2.h(data) != null) {
            isDisplayCardHidden = false;
            displayCardImage.setVisibility(View.VISIBLE);

            ImageLoader.loadRounded(displayCardImage, data.getMeta().getDisplayCard().getImage(), 10);
        } else {
            displayCardImage.setVisibility(View.GONE);
        }

        displayCardImage.setOnClickListener(new ChatItemClickListener(this,13, data));

        // Needs the last message, a non-null chat with status 2, 6 or 5, and an input card;
        // failing any of these hides the row.
        if (data.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && data.getMeta() != null && data.getMeta().getInputCard() != null) {
            inputContainer.setVisibility(View.VISIBLE);
            String hint = data.getMeta().getInputCard().getPlaceholder();
            emailEditText.setHint(hint);
            String inputState_Text = null;
            if (inputState.inputValues != null) {
                inputState_Text = (String) inputState.inputValues.get("value");
            }

            if (inputState_Text != null && inputState_Text.length() > 0) {
                emailEditText.setText(inputState_Text);
                emailEditText.setSelection(emailEditText.getText().toString().length());
            } else {
                if (data.getMeta().getInputCard().getValue() != null) {
                    // The card value is copied into a fresh draft table so field and draft agree;
                    // the null check matters because Hashtable rejects null values.
                    Hashtable<String, String> state = new Hashtable<>();
                    state.put("value", data.getMeta().getInputCard().getValue());
                    inputState.inputValues = state;

                    emailEditText.setText(data.getMeta().getInputCard().getValue());
                    emailEditText.setSelection(emailEditText.getText().toString().length());
                } else {
                    emailEditText.setText(null);
                }
            }

            // Deferred until after layout; action 26 is interpreted by TaskRunnable.
            emailEditText.post(new TaskRunnable(26, this));

            String text = emailEditText.getText().toString().trim();
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Matcher matcher = pattern.matcher(text);
            showError(text.length() > 0 && !matcher.matches(), data.getMeta());

            BaseMessageViewHolder.styleInput(emailEditText);

            applyBackground(submitButton, AppConfig.dpToPx(3), 2130903301);

            // A new listener per bind captures this data, so a submit uses the meta of the message
            // now bound.
            submitButton.setOnClickListener(new EmailSubmitListener(this, data));
        } else {
            inputContainer.setVisibility(View.GONE);
            isTextOnly = isDisplayCardHidden;
        }

        bindFooter(data, isTextOnly, footerView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke replaces the draft table with one holding only the new text.
        Hashtable<String, String> h = new Hashtable<>();
        h.put("value", s.toString());
        inputState.inputValues = h;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any edit hides the error until the next check.
        errorView.setVisibility(View.GONE);
    }
}
