/*
 * Handles the submit tap for a WidgetInputViewHolder password box. Non-empty input is sent with a
 * fixed row of asterisks as the first argument and the untrimmed field text as the value, and the
 * stored input is then cleared; empty input shows the invalid-password message.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final WidgetInputViewHolder owner;

    public PasswordSubmitListener(WidgetInputViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Unlike the text submit, this reads the EditText directly and does not trim, so spaces
        // alone count as a password.
        if (owner.inputField != null && owner.inputField.getText() != null && owner.inputField.getText().length() > 0) {
            owner.listener.sendTextMessage("********", Message.e_2.WidgetInputName, owner.inputField.getText().toString(), null);
            owner.inputState.inputValues = null;
        } else {
            owner.hintText.setVisibility(View.VISIBLE);
            owner.hintText.setText(R.string.livechat_invalid_password);
        }
    }
}
