/*
 * Handles the submit tap of an email input message. It reads the typed text from the holder's
 * input state and checks it against Android's email pattern, then either shows the holder's error
 * or sends the text.
 */
package chat.ui;

import android.util.Patterns;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;

public final class EmailSubmitListener2 implements View.OnClickListener {
    public final EmailInputMessageViewHolder host;
    public final Message message;

    public EmailSubmitListener2(EmailInputMessageViewHolder host, Message message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        final String message;
        Hashtable inputMeta = host.inputState.inputValues;
        if (inputMeta != null) {
            message = (String)inputMeta.get("value");
        }
        else {
            message = null;
        }
        // The text is trimmed before checking and sending, so surrounding spaces neither fail the
        // check nor get sent.
        if (message == null || message.trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(message.trim()).matches()) {
            host.showError(true, this.message.getMeta());
        }
        else {
            host.actionListener.sendMessage(message.trim(), Message.e_2.WidgetInputEmail, message.trim(), null);
            // Clearing the stored input after sending means a second tap finds no value and shows
            // the error.
            host.inputState.inputValues = null;
        }

    }
}
