/*
 * Handles a tap on an option's checkbox by updating the card holder's selection. In multi-select
 * mode a tap toggles the value, but refuses to add once the count reaches a non-zero maximum. In
 * single-select mode the list is cleared and then holds either the new value or nothing, and the
 * option list is refreshed. Unselecting an option whose label equals the stored responded value,
 * ignoring case, clears that responded value. Labels are re-rendered from the selection after
 * every tap.
 */
package chat.ui;

import android.view.View;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class OptionCheckListener implements View.OnClickListener {

    public final OptionAdapter owner;

    public final Message.RespondedMessage.Value value;

    public final OptionViewHolder holder;

    public final String label;

    public OptionCheckListener(OptionAdapter optionAdapter, Message.RespondedMessage.Value value, OptionViewHolder optionViewHolder, String str) {
        this.owner = optionAdapter;
        this.value = value;
        this.holder = optionViewHolder;
        this.label = str;
    }

    @Override
    public final void onClick(View view) {
        OptionAdapter adapterr = this.owner;
        CardMessageViewHolder holderr = adapterr.owner;
        boolean isMultiSelect = holderr.multiple;
        Message.RespondedMessage.Value value = this.value;
        OptionViewHolder holder = this.holder;
        CardMessageViewHolder holderq = adapterr.owner;
        String str = this.label;
        if (isMultiSelect) {
            if (!holderr.selectedValues.contains(value)) {
                // A maximum of 0 means there is no limit. With a maximum of 3 and three values
                // picked, a fourth tap shows a toast and leaves the box unchecked.
                if (holderq.maximumSelection != 0 && holderq.selectedValues.size() == holderq.maximumSelection) {
                    Toast.makeText(holder.container.getContext(), 2131820860, Toast.LENGTH_SHORT).show();
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                    holderq.selectedValues.add(value);
                }
            } else {
                holder.checkBox.setChecked(false);
                holderq.selectedValues.remove(value);
                Message.RespondedMessage.Value value2 = holderq.respondedValue;
                if (value2 != null && value2.getValue() != null && holderq.respondedValue.getValue().equalsIgnoreCase(str)) {
                    holderq.respondedValue = null;
                }
            }
        } else {
            if (!holderr.selectedValues.contains(value)) {
                holderq.selectedValues.clear();
                holderq.selectedValues.add(value);
                holder.checkBox.setChecked(true);
            } else {
                holderq.selectedValues.clear();
                holder.checkBox.setChecked(false);
                Message.RespondedMessage.Value value3 = holderq.respondedValue;
                if (value3 != null && value3.getValue() != null && holderq.respondedValue.getValue().equalsIgnoreCase(str)) {
                    holderq.respondedValue = null;
                }
            }
            // Only single select refreshes all rows, because clearing the list can uncheck a row
            // other than the tapped one; in multi select only this row's box changes.
            holderq.selectedOption.notifyDataSetChanged();
        }
        RespondedLabelsBinder respondedLabelsBinder = adapterr.listener;
        respondedLabelsBinder.renderLabels(holderq.selectedValues, respondedLabelsBinder);
    }
}
