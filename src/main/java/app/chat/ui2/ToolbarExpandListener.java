/*
 * Handles expand and collapse of a search menu item for two screens, chosen by the kind set at
 * construction: kind 0 targets a TimeZoneSearchFragment and any other kind a SalesIQActivity. For
 * the time zone screen it only refreshes the list on collapse. For the activity, expanding clears
 * the query and puts the screen in search mode by hiding the tabs and FAB and stopping paging, and
 * collapsing undoes each of those steps. In both directions the activity path then passes the item
 * to the current fragment. No handler returns false, so the item is allowed to expand and
 * collapse.
 */
package app.chat.ui2;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.view.MenuItem;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import callbacks.FragmentCallback;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.ui.customviews.CustomViewPager;
import com.zoho.livechat.android.utils.LiveChatUtil;


import uikit.SalesIQBinding;

public final class ToolbarExpandListener implements MenuItem.OnActionExpandListener {
    public final int kind;
    /**
     * A TimeZoneSearchFragment for kind 0 and a SalesIQActivity for any other kind; the casts
     * throw ClassCastException if the two do not match.
     */
    public final Object target;
    public ToolbarExpandListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                RecyclerView.Adapter adapter = ((TimeZoneSearchFragment) obj).zoneAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // Returning true lets the item collapse whether or not an adapter exists.
                    return true;
                }
                return true;
            default:
                Intrinsics.checkNotNullParameter(item, "item");
                SalesIQActivity activity = (SalesIQActivity) obj;
                activity.isSearchCollapsed = true;
                activity.setSearchQuery(null);
                // binding is read again before each use, and a null value at any step throws
                // UninitializedPropertyAccessException and leaves the later steps undone.
                SalesIQBinding binding = activity.binding;
                if (binding != null) {
                    MaterialToolbar toolbar = (MaterialToolbar) binding.toolbar;
                    View view = (View) binding.toolbarDivider;
                    // true restores the normal toolbar, the counterpart of the false passed on
                    // expand.
                    activity.updateToolbar(true, (CoordinatorLayout) binding.coordinatorLayout, toolbar, view);
                    // 0 is View.VISIBLE, undoing the GONE set when the search expanded.
                    activity.setTabLayoutVisibility(0);
                    SalesIQBinding binding2 = activity.binding;
                    if (binding2 != null) {
                        ((MobilistenToggleFAB) binding2.fab).setVisibility(View.VISIBLE);
                        SalesIQBinding binding3 = activity.binding;
                        if (binding3 != null) {
                            ((CustomViewPager) binding3.viewPager).setPagingEnabled(true);
                            View rootView = activity.getWindow().getDecorView().getRootView();
                            // The insets listener is installed on the decor root view and the
                            // current root insets are applied at once, so the layout is adjusted
                            // now rather than at the next insets dispatch.
                            FragmentCallback fragmentCallback = new FragmentCallback(19, activity);
                            ViewCompat.setOnApplyWindowInsetsListener(rootView, fragmentCallback);
                            activity.applyWindowInsets(ViewCompat.getRootWindowInsets(rootView));
                            BaseLocaleFragment fragment = activity.getCurrentFragment();
                            if (fragment != null) {
                                // The collapse reaches the current fragment through
                                // onMenuItemSelected; with no current fragment that step is
                                // skipped.
                                fragment.onMenuItemSelected(item);
                                return true;
                            }
                            return true;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // The time zone screen needs no work on expand, and true lets the item open.
                return true;
            default:
                Intrinsics.checkNotNullParameter(item, "item");
                ((SalesIQActivity) obj).isSearchCollapsed = false;
                ((SalesIQActivity) obj).setSearchQuery(null);
                SalesIQBinding binding = ((SalesIQActivity) obj).binding;
                if (binding != null) {
                    MaterialToolbar toolbar = (MaterialToolbar) binding.toolbar;
                    View view = (View) binding.toolbarDivider;
                    ((SalesIQActivity) obj).updateToolbar(false, (CoordinatorLayout) binding.coordinatorLayout, toolbar, view);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SalesIQBinding binding2 = ((SalesIQActivity) obj).binding;
                if (binding2 != null) {
                    ((TabLayout) binding2.tabLayout).setVisibility(View.GONE);
                    SalesIQBinding binding3 = ((SalesIQActivity) obj).binding;
                    if (binding3 != null) {
                        ((MobilistenToggleFAB) binding3.fab).setVisibility(View.GONE);
                        SalesIQBinding binding4 = ((SalesIQActivity) obj).binding;
                        if (binding4 != null) {
                            ((CustomViewPager) binding4.viewPager).setPagingEnabled(false);
                            BaseLocaleFragment fragment = ((SalesIQActivity) obj).getCurrentFragment();
                            if (fragment != null) {
                                // The expansion reaches the current fragment through
                                // onMenuItemLongSelected, not onMenuItemSelected as on collapse.
                                fragment.onMenuItemLongSelected(item);
                            }
                            // The FAB's s() call happens only when conversations are disabled;
                            // either way the handler returns true.
                            if (!LiveChatUtil.isConversationEnabled()) {
                                SalesIQBinding binding5 = ((SalesIQActivity) obj).binding;
                                if (binding5 != null) {
                                    ((MobilistenToggleFAB) binding5.fab).s();
                                    return true;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            return true;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
