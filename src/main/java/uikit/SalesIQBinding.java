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

/**
 * The views of the SDK's home screen (layout home_activity). The root is the screen's
 * CoordinatorLayout, so root and coordinatorLayout are one view. The pager holds the tabs when
 * both conversations and articles are on; with one of them only, container shows it instead.
 */
public final class SalesIQBinding {
    public final CoordinatorLayout root;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialToolbar toolbar;
    public final View toolbarDivider;
    public final TabLayout tabLayout;
    public final CustomViewPager viewPager;
    public final FrameLayout container;
    public final View scrimView;
    public final MobilistenToggleFAB fab;

    public SalesIQBinding(CoordinatorLayout root, MaterialToolbar toolbar, View toolbarDivider, TabLayout tabLayout,
                          CustomViewPager viewPager, FrameLayout container, View scrimView, MobilistenToggleFAB fab) {
        this.root = root;
        this.coordinatorLayout = root;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.container = container;
        this.scrimView = scrimView;
        this.fab = fab;
    }

    public static SalesIQBinding inflate(LayoutInflater inflater) {
        CoordinatorLayout root = (CoordinatorLayout) inflater.inflate(R.layout.home_activity, null, false);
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
