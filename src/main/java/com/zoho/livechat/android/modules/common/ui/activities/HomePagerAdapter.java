/*
 * Keeps two index-aligned lists, pages and titles, which addPage fills in tab order and the pager
 * reads by position. instantiateItem swaps in the fragment the manager actually shows, so lookups
 * by class find the live instance.
 */
package com.zoho.livechat.android.modules.common.ui.activities;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tab pages, in tab order. Pages are looked up by their class, so each class is
 * shown at most once.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager manager) {
        // Only the page on screen reaches the resumed state; the others stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Pages are meant to be added before the adapter is set on the pager, since nothing here
     * notifies the pager of later changes.
     */
    public void addPage(Fragment fragment, CharSequence title) {
        pages.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /** After a recreation the manager hands back the restored page, which replaces the new one. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /** The page at position, or null outside the pages. */
    public Fragment fragmentAt(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /** True when a page is an instance of type. */
    public boolean hasFragment(Class<?> type) {
        return getPosition(type) != -1;
    }

    /** The position of the first page that is an instance of type, or -1. */
    public int getPosition(Class<?> type) {
        for (int i = 0; i < pages.size(); i++) {
            // isInstance also matches subclasses, and the first matching page wins.
            if (type.isInstance(pages.get(i))) return i;
        }
        return -1;
    }
}
