/*
 * Row holder for a text input and its layout, where showError sets the layout's error to a string
 * resource or clears it with null.
 */
package app.dorveno;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ErrorFieldHolder extends RecyclerView.ViewHolder {
    public TextInputEditText input;
    public TextInputLayout layout;

    /**
     * The message is read through the input's context, so input must be assigned before this is
     * called.
     */
    public final void showError(boolean error) {
        if (error) {
            this.layout.setError(this.input.getContext().getString(2131820808));
        } else {
            this.layout.setError(null);
        }
    }

    public ErrorFieldHolder(View view) {
        super(view);
    }
}
