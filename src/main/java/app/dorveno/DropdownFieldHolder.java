/*
 * Row holder pairing a MaterialAutoCompleteTextView dropdown with its TextInputLayout; both fields
 * start null and are assigned by the caller.
 */
package app.dorveno;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class DropdownFieldHolder extends RecyclerView.ViewHolder {
    public MaterialAutoCompleteTextView dropdown;
    public TextInputLayout layout;

    public DropdownFieldHolder(View view) {
        super(view);
    }
}
