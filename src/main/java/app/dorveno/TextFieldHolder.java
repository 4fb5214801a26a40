/*
 * Row holder pairing a TextInputEditText with its TextInputLayout; ErrorClearWatcherTwo clears
 * errors through these fields.
 */
package app.dorveno;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextFieldHolder extends RecyclerView.ViewHolder {
    public TextInputEditText input;
    public TextInputLayout layout;

    public TextFieldHolder(View view) {
        super(view);
    }
}
