/*
 * Holds a check box and its label for one RecyclerView row; the constructor leaves both fields
 * null for the caller to assign.
 */
package app.dorveno;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckBoxOptionHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;
    public TextView label;

    public CheckBoxOptionHolder(View view) {
        super(view);
    }
}
