/*
 * Handles a tap on the email input's submit button. It reads the draft from the owner's shared
 * inputState and sends it through the owner's actionHandler when it is a valid address. Otherwise
 * it shows the owner's error line.
 */
package chat.ui;

import android.util.Patterns;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmailSubmitListener implements View.OnClickListener {
    public final EmailInputHolder owner;
    public final Message message;

    public EmailSubmitListener(EmailInputHolder owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // A missing table, a missing key or whitespace-only text all lead to the error branch.
        String emailInput = null;
        if (owner.inputState.inputValues != null) {
            emailInput = (String) owner.inputState.inputValues.get("value");
        }

        if (emailInput != null && emailInput.trim().length() > 0) {
            // The value is matched against the EMAIL_ADDRESS pattern, so only an email address
            // is sent.
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Matcher matcher = pattern.matcher(emailInput);
            if (matcher.matches()) {
                // Sends the trimmed text, then nulls the draft so a later rebind falls back to the
                // card's value.
                owner.actionHandler.sendTextMessage(emailInput.trim(), Message.e_2.WidgetInputEmail, emailInput.trim(), null);
                owner.inputState.inputValues = null;
            } else {
                owner.showError(true, message.getMeta());
            }
        } else {
            owner.showError(true, message.getMeta());
        }
    }
}
