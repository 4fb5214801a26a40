/*
 * Handles taps on TextInputMessageViewHolder's submit button: it sends the stored text, trimmed,
 * or shows an error when nothing but whitespace was typed.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;
import java.util.List;

public final class InputSubmitListener implements View.OnClickListener {
    public final TextInputMessageViewHolder owner;
    public final Message message;

    public InputSubmitListener(TextInputMessageViewHolder owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Hashtable<String, String> table = owner.inputState.inputValues;
        String inputVal = table != null ? table.get("value") : null;
        // Reads the value kept by the holder's watcher rather than the EditText, so a null table
        // and "   " both count as empty.
        if (inputVal != null && inputVal.trim().length() > 0) {
            owner.actionListener.sendTextMessage(inputVal.trim(), Message.e_2.WidgetInputName, inputVal.trim(), null);
            // Cleared after sending so the next bind does not restore the sent text.
            owner.inputState.inputValues = null;
        } else {
            owner.errorView.setVisibility(View.VISIBLE);
            // getInputCard is not null-checked here; bind installs this listener only when the
            // card exists.
            List<String> messages = message.getMeta().getInputCard().getError();
            if (messages != null && messages.size() > 0) {
                owner.errorView.setText(String.valueOf(messages.get(0)));
            } else {
                owner.errorView.setText(R.string.livechat_invalid_text);
            }
        }
    }
}
