/*
 * Text watcher with two behaviours chosen by kind, and only onTextChanged acts. Kind 0 mirrors the
 * typed text into a ChatFormController. While the focused field already shows an error, it
 * re-evaluates the input through isInputInvalid. Any other kind filters a CardMessageViewHolder's
 * options by the typed text and toggles an empty-state view.
 */
package app.dorveno;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import android.view.View;

import chat.ui.CardMessageViewHolder;
import chat.ui.OptionAdapter;

import app.connection.ConnectionManager;

import config.TimeUtil;

public final class InputTextWatcher implements TextWatcher {
    /**
     * owner is a ChatFormController for kind 0 and a CardMessageViewHolder otherwise, and view is
     * the matching ErrorFieldHolder or empty-state TextView.
     */
    public final Object owner;
    public final Object view;

    public final int kind;

    public InputTextWatcher(Object obj, int i, Object obj2) {
        kind = i;
        owner = obj;
        view = obj2;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int i = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = kind;
    }

    @Override
    public final void onTextChanged(CharSequence p, int i, int i2, int i3) {
        switch (kind) {
            case 0:
                ChatFormController controller = (ChatFormController) owner;
                // A null sequence clears inputText and skips the connectivity check.
                if (p != null) {
                    if (!ConnectionManager.isConnected()) {
                        TimeUtil.refresh();
                    }
                    controller.inputText = p.toString();
                } else {
                    controller.inputText = null;
                }
                ErrorFieldHolder holder = (ErrorFieldHolder) view;
                // The input is re-checked only while an error is already shown, so typing never
                // raises a new error but clears it once the input becomes valid.
                if (holder.input.hasFocus() && holder.layout.getError() != null) {
                    holder.showError(controller.isInputInvalid());
                }
                return;
            default:
                // Whitespace-only text counts as empty: for example "  " trims to length 0 and
                // restores the full option list.
                if (p.toString().trim().length() > 0) {
                    OptionAdapter optionAdapter = ((CardMessageViewHolder) owner).selectedOption;
                    optionAdapter.items = CardMessageViewHolder.filterOptionsByLabel(p, ((CardMessageViewHolder) owner).options);
                    optionAdapter.notifyDataSetChanged();
                    TextView emptyView = (TextView) view;
                    // Show the empty view when no option matches the typed text
                    if (CardMessageViewHolder.filterOptionsByLabel(p, ((CardMessageViewHolder) owner).options).size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // On this path the empty view's visibility is left as it was.
                    OptionAdapter optionAdapter2 = ((CardMessageViewHolder) owner).selectedOption;
                    optionAdapter2.items = ((CardMessageViewHolder) owner).options;
                    optionAdapter2.notifyDataSetChanged();
                }
                return;
        }
    }
}
