/*
 * Holds the home screen's views in final fields that the constructor fills once, so callers read
 * them straight off the binding with no lookups. Two pairs of fields alias one argument each: root
 * and coordinatorLayout hold the same CoordinatorLayout, and fab and toggleFab hold the same
 * button, so either name of a pair reaches the same view.
 */
package E2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;

/**
 * The views of the SDK's home screen (layout home_activity), as the home screen's flows read
 * them: the toolbar, the tabs and their pager (or the single tab's container), the scrim and the
 * floating button ({@link #toggleFab}, also read as {@link #fab}). uikit.SalesIQBinding, the
 * name the other callers use, is this binding.
 */
public class ActivityBinding {
    public final CoordinatorLayout root;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialToolbar toolbar;
    public final View toolbarDivider;
    public final TabLayout tabLayout;
    public final CustomViewPager viewPager;
    public final FrameLayout container;
    public final View scrimView;
    public final MobilistenToggleFAB fab;
    public final MobilistenToggleFAB toggleFab;

    public ActivityBinding(CoordinatorLayout root, MaterialToolbar toolbar, View toolbarDivider, TabLayout tabLayout,
                           CustomViewPager viewPager, FrameLayout container, View scrimView, MobilistenToggleFAB fab) {
        // Each view is stored exactly as passed and nothing here checks for null, so a null
        // argument stays null in its field.
        this.root = root;
        this.coordinatorLayout = root;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.container = container;
        this.scrimView = scrimView;
        this.fab = fab;
        this.toggleFab = fab;
    }
}
