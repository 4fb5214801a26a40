/*
 * Handles a tap on one option of a card's dropdown. It updates the owning CardMessageViewHolder's
 * selectedValues and the row's checkbox, then asks the adapter's RespondedLabelsBinder to redraw
 * the chosen labels. In multiple mode a tap toggles that option, up to maximumSelection. In single
 * mode a tap replaces the whole selection or clears it.
 */
package chat.ui;

import android.view.View;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class DropdownOptionClickListener implements View.OnClickListener {
    public final OptionAdapter holder;
    public final Message.RespondedMessage.Value option;
    public final OptionViewHolder row;
    public final String label;

    public DropdownOptionClickListener(OptionAdapter optionAdapter, Message.RespondedMessage.Value value, OptionViewHolder optionViewHolder, String str) {
        this.holder = optionAdapter;
        this.option = value;
        this.row = optionViewHolder;
        this.label = str;
    }

    @Override
    public final void onClick(View view) {
        OptionAdapter optionAdapter = this.holder;
        CardMessageViewHolder cardMessageViewHolder = optionAdapter.owner;
        boolean z = cardMessageViewHolder.multiple;
        OptionViewHolder optionViewHolder = this.row;
        Message.RespondedMessage.Value value = this.option;
        CardMessageViewHolder cardMessageViewHolder2 = optionAdapter.owner;
        // With multiple on and maximumSelection 3, tapping a fourth unselected option shows a
        // toast and leaves it unchecked; a maximumSelection of 0 means no limit.
        if (z) {
            if (!cardMessageViewHolder.selectedValues.contains(value)) {
                if (cardMessageViewHolder2.maximumSelection != 0 && cardMessageViewHolder2.selectedValues.size() == cardMessageViewHolder2.maximumSelection) {
                    Toast.makeText(optionViewHolder.container.getContext(), 2131820860, 0).show();
                } else {
                    optionViewHolder.checkBox.setChecked(true);
                    cardMessageViewHolder2.selectedValues.add(value);
                }
            } else {
                optionViewHolder.checkBox.setChecked(false);
                cardMessageViewHolder2.selectedValues.remove(value);
                Message.RespondedMessage.Value value2 = cardMessageViewHolder2.respondedValue;
                // Deselecting the option whose label matches the earlier responded value, ignoring
                // case, also drops that responded value.
                if (value2 != null && value2.getLabel() != null && cardMessageViewHolder2.respondedValue.getLabel().equalsIgnoreCase(this.label)) {
                    cardMessageViewHolder2.respondedValue = null;
                }
            }
        } else {
            // Single choice always forgets the earlier responded value and redraws the whole list
            // through selectedOption, so the row checked before can show as unchecked.
            cardMessageViewHolder.respondedValue = null;
            if (!cardMessageViewHolder.selectedValues.contains(value)) {
                cardMessageViewHolder2.selectedValues.clear();
                cardMessageViewHolder2.selectedValues.add(value);
                optionViewHolder.checkBox.setChecked(true);
            } else {
                cardMessageViewHolder2.selectedValues.clear();
                optionViewHolder.checkBox.setChecked(false);
            }
            cardMessageViewHolder2.selectedOption.notifyDataSetChanged();
        }
        RespondedLabelsBinder respondedLabelsBinder = optionAdapter.listener;
        // Runs in both modes with the selection as just updated.
        respondedLabelsBinder.renderLabels(cardMessageViewHolder2.selectedValues, respondedLabelsBinder);
    }
}
