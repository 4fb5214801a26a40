/*
 * Bundles a launcher window's root layout and its toggle button; all four fields are final and are
 * set once in the constructor.
 */
package fab;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;

/**
 * The views of one launcher window: its root layout (added to and removed from the window manager
 * as {@link #view}) and the toggle button in it. Callers read the button as {@link #fab} and as
 * {@link #toggleFab}; both name the one button.
 */
public final class FabContainer {
    public final ConstraintLayout root;
    public final View view;
    public final MobilistenToggleFAB fab;
    public final MobilistenToggleFAB toggleFab;

    public FabContainer(ConstraintLayout root, MobilistenToggleFAB toggleFab) {
        this.root = root;
        // view is the same object as root, and fab the same as toggleFab, so either name reaches
        // the one view.
        this.view = root;
        this.fab = toggleFab;
        this.toggleFab = toggleFab;
    }
}
