package app.dorveno;

import recycler.BaseViewHolder;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holder for an input field whose layout shows errors; fields are set later.
 */
public final class ErrorInputHolder extends BaseViewHolder {
    public TextInputEditText input;
    public TextInputLayout layout;

    public ErrorInputHolder(View view) {
        super(view);
    }
}
