/*
 * Holds the two views of the inflated chat input layout, both found once, when the binding is
 * made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.zoho.livechat.android.R;

/**
 * The views of the chat input layout (chat_input): rootLayout, the full-size layout the chat
 * screen adds to its own view, and root, the card inside it.
 */
public final class ChatInputBinding {
    public final ConstraintLayout rootLayout;
    public final View root;

    private ChatInputBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        // requireViewById throws when the layout has no view with that id, so a wrong layout fails
        // at inflate time.
        this.root = ViewCompat.requireViewById(rootLayout, R.id.chat_input_root);
    }

    /** Inflates the layout with parent's layout parameters, not attached; the caller adds it. */
    public static ChatInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast holds only while the layout's root is a ConstraintLayout.
        return new ChatInputBinding((ConstraintLayout) inflater.inflate(R.layout.chat_input, parent, false));
    }
}
