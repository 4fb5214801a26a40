/*
 * Mutable holder for one launcher's views and window layout, shared by reference so
 * LauncherManager, the drag listener and the animation listeners read and write the same fields.
 * Every field is public and may be null; each getter or setter only reads or assigns one field.
 */
package launcher;

import fab.FabContainer;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LauncherViews {
    public FabContainer fabContainer;
    public TextView label;
    public Integer savedPosition;
    public LauncherDragListener touchListener;
    /**
     * Window position that handleDrag writes x and y into before calling
     * LauncherManager.updateLauncherView; when null the window is not moved.
     */
    public WindowManager.LayoutParams windowParams;
    public WindowManager.LayoutParams backupWindowParams;
    public ConstraintLayout touchLayout;
    public View overlayView;
    public ConstraintLayout rootLayout;
    public View launcherView;

    public final TextView getLabel() {
        return this.label;
    }

    public final Integer getSavedPosition() {
        return this.savedPosition;
    }

    public final WindowManager.LayoutParams getWindowParams() {
        return this.windowParams;
    }

    public final void setFabContainer(FabContainer fabContainer) {
        this.fabContainer = fabContainer;
    }

    public final void setTouchLayout(ConstraintLayout constraintLayout) {
        this.touchLayout = constraintLayout;
    }

    public final void setRootLayout(ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
    }

    public final void setSavedPosition(Integer num) {
        this.savedPosition = num;
    }

    public final void setWindowParams(WindowManager.LayoutParams layoutParams) {
        this.windowParams = layoutParams;
    }
}
