// Stand-in for the Flutter embedding (not served): the editable text state that the text-input
// plugin (h_2) shares with its listeners. Only the members app.adapter.DispatchAdapter calls.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;

import input.EditingState;

public final class e_2 {
    private final ArrayList<h_2> listeners = new ArrayList<>();
    private final View view;
    private EditingState state;

    public e_2(EditingState initial, View view) {
        this.state = initial;
        this.view = view;
    }

    /** Adds a listener. */
    public void a(h_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public void e(h_2 listener) {
        listeners.remove(listener);
    }

    /** Replaces the text state with the framework's one. */
    public void f(EditingState newState) {
        // Listeners are not told of the change here, unlike Flutter's editable state, which
        // notifies them.
        this.state = newState;
    }

    public EditingState current() {
        return state;
    }
}
