/*
 * Clears the error on an ErrorFieldHolder's layout as soon as text changes in its focused input.
 * Only onTextChanged acts, so changes made while the input lacks focus leave any shown error in
 * place.
 */
package app.dorveno;

import android.text.Editable;
import android.text.TextWatcher;

public final class ErrorClearWatcherThree implements TextWatcher {
    public final ErrorFieldHolder holder;

    public ErrorClearWatcherThree(ErrorFieldHolder errorInputHolderThree) {
        holder = errorInputHolderThree;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ErrorFieldHolder inputHolder = holder;
        if (inputHolder.input.hasFocus() && inputHolder.layout.getError() != null) {
            inputHolder.layout.setError(null);
        }
    }
}
