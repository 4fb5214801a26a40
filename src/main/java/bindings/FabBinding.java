/*
 * Builds the help button's views in code, not from a layout: a ConstraintLayout root holding a
 * padded, rounded FrameLayout, which holds the label. The root carries CoordinatorLayout layout
 * params, so it is placed correctly only once the caller adds it to a CoordinatorLayout. The
 * caller fills the label and colours the container's GradientDrawable.
 */
package bindings;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

/**
 * The views of the home screen's labelled help button (SalesIQSetupAction's other mode): its root
 * layout, laid out for a CoordinatorLayout at the bottom end, the rounded container (a
 * GradientDrawable background the caller colours) and the label in it.
 */
public final class FabBinding {
    public final ConstraintLayout root;
    public final FrameLayout container;
    public final MobilistenTextView label;

    private FabBinding(ConstraintLayout root, FrameLayout container, MobilistenTextView label) {
        this.root = root;
        this.container = container;
        this.label = label;
    }

    /** Builds the views in the parent's context; the caller attaches the root. */
    public static FabBinding inflate(LayoutInflater inflater, CoordinatorLayout parent) {
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the button to the bottom end corner, which is the left side in right-to-left
        // layouts.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        root.setLayoutParams(params);
        FrameLayout container = new FrameLayout(inflater.getContext());
        GradientDrawable background = new GradientDrawable();
        // The 24 dp corner radius is scaled to pixels by the display density, so it is 48 px at
        // density 2.0.
        background.setCornerRadius(24 * inflater.getContext().getResources().getDisplayMetrics().density);
        container.setBackground(background);
        // The 12 dp padding is cut to whole pixels by the int cast: at density 1.33 it is 15 px
        // (from 15.96), not 16.
        int padding = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding);
        MobilistenTextView label = new MobilistenTextView(inflater.getContext());
        container.addView(label);
        root.addView(container, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        return new FabBinding(root, container, label);
    }
}
