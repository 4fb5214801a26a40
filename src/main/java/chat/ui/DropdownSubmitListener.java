/*
 * Submits a card's dropdown choices. When the selection reaches minimumSelection, it dismisses the
 * dialog and sends a WidgetInputDropdown message: the labels joined by ", " as text, and the
 * values serialized to JSON. It then empties the selection.
 */
package chat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import config.AppConfig;
import app.dialogs.ChatDialog;

public final class DropdownSubmitListener implements View.OnClickListener {
    public final CardMessageViewHolder owner;
    public final ChatDialog dialog;

    public DropdownSubmitListener(CardMessageViewHolder cardMessageViewHolder, ChatDialog chatDialog) {
        this.owner = cardMessageViewHolder;
        this.dialog = chatDialog;
    }

    @Override
    public final void onClick(View view) {
        CardMessageViewHolder cardMessageViewHolder = this.owner;
        int i = 0;
        // An empty selection is reported through showSelectionError. A non-empty one below the
        // minimum, say 1 chosen of 2 needed, shows a toast with the minimum filled into its text
        // and keeps the dialog open.
        if (cardMessageViewHolder.selectedValues.size() > 0) {
            if (cardMessageViewHolder.selectedValues.size() < cardMessageViewHolder.minimumSelection) {
                View view2 = cardMessageViewHolder.itemView;
                Toast.makeText(view2.getContext(), view2.getContext().getString(2131820916, new Object[]{Integer.valueOf(cardMessageViewHolder.minimumSelection)}), i).show();
                return;
            }
            this.dialog.dismiss();
            cardMessageViewHolder.actionListener.sendTextMessage(TextUtils.join(", ", Message.RespondedMessage.Value.getLabels(cardMessageViewHolder.selectedValues)), Message.e_2.WidgetInputDropdown, AppConfig.serializer.toJson(cardMessageViewHolder.selectedValues), (String) null);
            cardMessageViewHolder.selectedValues.clear();
        } else {
            cardMessageViewHolder.showSelectionError(cardMessageViewHolder.minimumSelection);
        }
    }
}
