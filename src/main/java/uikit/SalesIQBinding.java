/*
 * Inflates home_activity and hands its views to ActivityBinding, so callers get one object holding
 * the toolbar, tabs, pager, container, scrim and toggle button.
 */
package uikit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;

import E2.ActivityBinding;

/**
 * The views of the SDK's home screen (layout home_activity), under the name most of its callers
 * use; the views themselves are held by {@link ActivityBinding}. The root is the screen's
 * CoordinatorLayout, so root and coordinatorLayout are one view. The pager holds the tabs when
 * both conversations and articles are on; with one of them only, container shows it instead.
 */
public final class SalesIQBinding extends ActivityBinding {

    /**
     * root is passed as the CoordinatorLayout; the constructor only forwards the views and looks
     * nothing up.
     */
    public SalesIQBinding(CoordinatorLayout root, MaterialToolbar toolbar, View toolbarDivider, TabLayout tabLayout,
                          CustomViewPager viewPager, FrameLayout container, View scrimView, MobilistenToggleFAB fab) {
        super(root, toolbar, toolbarDivider, tabLayout, viewPager, container, scrimView, fab);
    }

    public static SalesIQBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's layout parameters are not
        // applied here; the caller has to set the root as the content view.
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.home_activity, null, false);
        // Each view is found by id in the inflated tree. A view of another type throws
        // ClassCastException here, and a missing id passes null on.
        return new SalesIQBinding(root,
                (MaterialToolbar) root.findViewById(R.id.home_toolbar),
                root.findViewById(R.id.home_toolbar_divider),
                (TabLayout) root.findViewById(R.id.home_tabs),
                (CustomViewPager) root.findViewById(R.id.home_pager),
                (FrameLayout) root.findViewById(R.id.home_container),
                root.findViewById(R.id.home_scrim),
                (MobilistenToggleFAB) root.findViewById(R.id.home_fab));
    }
}
