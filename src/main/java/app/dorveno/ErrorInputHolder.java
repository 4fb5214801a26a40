/*
 * Row holder pairing a TextInputEditText with its TextInputLayout; both start null, and
 * ErrorClearWatcher reads them.
 */
package app.dorveno;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ErrorInputHolder extends RecyclerView.ViewHolder {
    public TextInputEditText input;
    public TextInputLayout layout;

    public ErrorInputHolder(View view) {
        super(view);
    }
}
