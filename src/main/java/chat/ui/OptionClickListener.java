/*
 * Handles a tap on one option of a widget owned by a WidgetOptionsViewHolder, with one listener
 * instance per option. In single-selection widgets the choice is sent at once through the owner's
 * listener. In other widgets the option is toggled in a selection list kept on the owner, the row
 * and label are recolored, and the owner's submit label is dimmed until the minimum is met. Every
 * instance shares the owner's lists, so the limits count selections across all options.
 */
package chat.ui;

import app.chat.ui.ChatFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import theme.ThemeUtils;

import java.util.Hashtable;

public final class OptionClickListener implements View.OnClickListener {
    public final CardView card;
    public final LinearLayout row;
    public final int maxSelections;
    public final int minSelections;
    public final WidgetOptionsViewHolder owner;
    public final String optionId;
    public final String optionValue;
    public final TextView label;

    public OptionClickListener(WidgetOptionsViewHolder owner, String optionValue, String optionId, LinearLayout row, TextView label, int maxSelections, CardView card, int minSelections) {
        this.owner = owner;
        this.optionValue = optionValue;
        this.optionId = optionId;
        this.row = row;
        this.label = label;
        this.maxSelections = maxSelections;
        this.card = card;
        this.minSelections = minSelections;
    }

    @Override
    public void onClick(View v) {
        // A single selection changes no local state. The value is sent as both message text and
        // selected value, together with its id. With no listener the tap does nothing.
        if (owner.messageType == Message.e_2.WidgetSingleSelection) {
            ChatFragment listener = owner.listener;
            if (listener != null) {
                listener.sendTextMessage(this.optionValue, Message.e_2.WidgetSingleSelection, this.optionValue, this.optionId);
                return;
            }
            return;
        }
        OptionClickListener listener = this;
        // Options without an id are tracked as plain strings in selectedTexts. Options with an id
        // are tracked as id/text maps in selectedItems.
        if (listener.optionId == null) {
            if (owner.selectedTexts.contains(listener.optionValue)) {
                owner.selectedTexts.remove(listener.optionValue);
                listener.row.setBackgroundColor(ThemeUtils.resolveColor(listener.row.getContext(), 2130904167));
                listener.label.setTextColor(ThemeUtils.resolveColor(listener.label.getContext(), 2130904168));
            } else {
                // A maxSelections of 0 means there is no cap. Example: with a cap of 2 and two
                // options chosen, tapping a third shows a toast and nothing is added.
                if (listener.maxSelections != 0 && owner.selectedTexts.size() == listener.maxSelections) {
                    Toast.makeText(listener.card.getContext(), 2131820860, Toast.LENGTH_SHORT).show();
                } else {
                    owner.selectedTexts.add(listener.optionValue);
                    listener.row.setBackgroundColor(ThemeUtils.resolveColor(listener.row.getContext(), 2130904165));
                    listener.label.setTextColor(ThemeUtils.resolveColor(listener.label.getContext(), 2130904166));
                }
            }
            // Example: with minSelections 2, one choice leaves the submit label at 0.38 alpha, and
            // a second choice raises it to 1.0. This changes only how the label looks.
            if (owner.selectedTexts.size() < listener.minSelections) {
                owner.submitLabel.setAlpha(0.38f);
                return;
            } else {
                owner.submitLabel.setAlpha(1.0f);
                return;
            }
        }
        boolean isRemoved = false;
        int i = 0;
        while (true) {
            if (i < owner.selectedItems.size()) {
                Hashtable<String, String> selectedItem = (Hashtable) owner.selectedItems.get(i);
                // Entries are matched by text, ignoring case, not by id. Only the first match is
                // removed.
                if (selectedItem != null && listener.optionValue.equalsIgnoreCase(LiveChatUtil.getString(selectedItem.get("text")))) {
                    owner.selectedItems.remove(i);
                    listener.row.setBackgroundColor(ThemeUtils.resolveColor(listener.row.getContext(), 2130904167));
                    listener.label.setTextColor(ThemeUtils.resolveColor(listener.label.getContext(), 2130904168));
                    isRemoved = true;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (!isRemoved) {
            if (listener.maxSelections != 0 && owner.selectedItems.size() == listener.maxSelections) {
                Toast.makeText(listener.card.getContext(), 2131820860, Toast.LENGTH_SHORT).show();
            } else {
                // The "id" and "text" keys stored here are the keys the matching loop above reads.
                Hashtable<String, String> item = new Hashtable<>();
                item.put("id", listener.optionId);
                item.put("text", listener.optionValue);
                owner.selectedItems.add(item);
                listener.row.setBackgroundColor(ThemeUtils.resolveColor(listener.row.getContext(), 2130904165));
                listener.label.setTextColor(ThemeUtils.resolveColor(listener.label.getContext(), 2130904166));
            }
        }
        if (owner.selectedItems.size() < listener.minSelections) {
            owner.submitLabel.setAlpha(0.38f);
        } else {
            owner.submitLabel.setAlpha(1.0f);
        }
    }
}
