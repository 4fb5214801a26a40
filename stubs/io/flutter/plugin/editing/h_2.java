// Stand-in for the Flutter embedding (not served): the text-input plugin whose state the kind
// dispatcher app.adapter.DispatchAdapter updates (client, configuration, editing state, autofill).
// Only the members that dispatcher reads and writes are here.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import input.EditingState;
import input.InputConfiguration;
import targets.ClientTarget;

public final class h_2 {
    /** The view that owns the input connection. */
    public final View a;
    /** The input method manager of the view's context. */
    public final InputMethodManager b;
    /** The autofill manager, null where the platform has none. */
    public final AutofillManager c;
    /** The current input client. */
    public ClientTarget e = new ClientTarget(0, 0);
    /** The configuration the client was set with. */
    public InputConfiguration f;
    /** Autofill fields by the hash of their autofill id. */
    public SparseArray<InputConfiguration> g;
    /** The editing state that listeners are told about. */
    public e_2 h;
    /** Whether the input connection must restart. */
    public boolean i;
    /** The last composing region bounds in pixels, null until computed. */
    public Rect l;
    /** The last editing state sent by the framework. */
    public EditingState n;
    /** Whether the platform view input connection is locked. */
    public boolean o;

    public h_2(View view) {
        this.a = view;
        this.b = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        this.c = android.os.Build.VERSION.SDK_INT >= 26 ? view.getContext().getSystemService(AutofillManager.class) : null;
        this.h = new e_2(null, view);
    }

    /** Leaves the current client: a platform-view client unlocks its input connection. */
    public void d() {
        if (e.type == 3) {
            o = false;
        }
    }
}
