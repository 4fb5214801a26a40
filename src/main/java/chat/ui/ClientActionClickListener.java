/*
 * Adds nothing to ActionHolder: the adapter, client action name, label, name and kind go to it
 * unchanged, so a tap on the button behaves exactly as ActionHolder's does.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

/** The client action button listener (ActionHolder) under the name ActionsAdapter gives it. */
public final class ClientActionClickListener extends ActionHolder {

    public ClientActionClickListener(RecyclerView.Adapter adapter, String clientActionName, String label, String name, int kind) {
        super(adapter, clientActionName, label, name, kind);
    }
}
