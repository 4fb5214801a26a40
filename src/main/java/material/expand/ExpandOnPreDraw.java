/*
 * Defers an expanded-state update of a Material ExpandableBehavior until just before the next
 * draw. onPreDraw first unregisters itself, so it runs once. Then, only if the behavior's current
 * state still equals the state captured at creation, it reapplies the target's expanded flag
 * through onExpandedStateChange with the dependency view. Returning false cancels the drawing of
 * that frame.
 */
package material.expand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final int expandedState;
    public final ExpandableWidget target;
    public final View view;

    public ExpandOnPreDraw(
            ExpandableBehavior behavior,
            View dependency,
            int expandedState,
            ExpandableWidget target) {
        this.behavior = behavior;
        this.view = dependency;
        this.expandedState = expandedState;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (com.google.android.material.transformation.ExpandOnPreDrawAccess.currentState(this.behavior) == this.expandedState) {
            ExpandableWidget expandableWidget = this.target;
            com.google.android.material.transformation.ExpandOnPreDrawAccess.onExpandedStateChange(this.behavior,
                    (View) expandableWidget,
                    view,
                    expandableWidget.isExpanded(),
                    false);
        }
        return false;
    }
}
