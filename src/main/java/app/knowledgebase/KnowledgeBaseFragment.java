/*
 * Knowledge-base tab that hosts a stack of child screens in one container, rooted at an articles
 * screen. The root is added only on first creation, and back navigation pops the child stack until
 * only that root remains. Menu events and state queries go to the topmost articles screen, found
 * by scanning the child fragments from last to first. These lookups swallow exceptions and return
 * null instead.
 */
package app.knowledgebase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.ListIterator;

import ab.BackStackCallback;

import app.chat.ui2.BaseLocaleFragment;

import kotlin.jvm.internal.Intrinsics;

import results.CoroutineUtils;

import kotlin.Result;

public final class KnowledgeBaseFragment extends BaseLocaleFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        return layoutInflater.inflate(com.zoho.livechat.android.R.layout.siq_fragment_content_container, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Runs only on first creation. After a restore, the child manager brings back its own
        // fragments, and adding the root again would stack a second articles screen.
        if (savedInstanceState == null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
            ArticlesFragment articlesFragment = new ArticlesFragment();
            // The root articles screen receives this fragment's arguments.
            articlesFragment.setArguments(getArguments());
            backStackRecord.replace(com.zoho.livechat.android.R.id.fragment_container, articlesFragment, ArticlesFragment.class.getName());
            // The root is itself a back-stack entry, so the count is 1 while only the articles
            // screen shows.
            backStackRecord.addToBackStack(null);
            backStackRecord.commit();
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // The listener is registered on every view creation, whether the state was restored or
        // not.
        BackStackCallback backStackCallback = new BackStackCallback(4, this);
        fragmentManager.addOnBackStackChangedListener(backStackCallback);
    }

    @Override
    public final boolean shouldShowMenu() {
        // A count of 1 or less means only the root screen is left, so nothing is popped and false
        // is returned.
        if (getChildFragmentManager().getBackStackEntryCount() <= 1) {
            return false;
        }
        // Pops one entry synchronously. For example, 3 entries become 2 with no further call,
        // while 2 entries become 1 and the articles screen's I() is called.
        boolean zS = getChildFragmentManager().popBackStackImmediate();
        if (getChildFragmentManager().getBackStackEntryCount() == 1) {
            ArticlesFragment articlesFragment = findArticlesFragment();
            if (articlesFragment != null) {
                articlesFragment.I();
            }
        }
        // Returns the pop result, which is true when an entry was removed.
        return zS;
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
        // Menu events go to the topmost articles screen and are dropped when there is none.
        ArticlesFragment articlesFragment = findArticlesFragment();
        if (articlesFragment != null) {
            articlesFragment.onMenuItemSelected(item);
        }
    }

    @Override
    public final void onMenuItemLongSelected(MenuItem item) {
        ArticlesFragment articlesFragment = findArticlesFragment();
        if (articlesFragment != null) {
            articlesFragment.onMenuItemLongSelected(item);
        }
    }

    // Topmost ArticlesFragment in the child fragment list, or null if none or on failure.
    public final ArticlesFragment findArticlesFragment() {
        Object objG;
        ArticlesFragment articlesFragment = null;
        try {
            List listN = getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(listN, "getFragments(...)");
            // Starting the iterator at size walks the list backwards, so the most recently added
            // articles screen is found first.
            ListIterator it = listN.listIterator(listN.size());
            Object previous = null;
            while (it.hasPrevious()) {
                Object candidate = it.previous();
                if (candidate instanceof ArticlesFragment) {
                    previous = candidate;
                    break;
                }
            }
            objG = previous instanceof ArticlesFragment ? (ArticlesFragment) previous : null;
        } catch (Throwable th) {
            // Any exception while reading the child fragments, such as when the fragment is not
            // attached, becomes a failure value that yields null.
            objG = CoroutineUtils.createFailure(th);
        }
        if (!(objG instanceof Result.Failure)) {
            articlesFragment = (ArticlesFragment) objG;
        }
        return articlesFragment;
    }

    public final Fragment findLastFragment() {
        Object objG;
        try {
            List listN = getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(listN, "getFragments(...)");
            // lastOrNull gives null for an empty list, and a failure also ends as null.
            objG = (Fragment) kotlin.collections.CollectionsKt.lastOrNull(listN);
        } catch (Throwable th) {
            objG = CoroutineUtils.createFailure(th);
        }
        if (objG instanceof Result.Failure) {
            objG = null;
        }
        return (Fragment) objG;
    }

    /**
     * True only when the topmost articles screen has a non-null articlesLayout that is VISIBLE.
     */
    public final Boolean getArticlesVisible() {
        Object objG;
        Boolean boolR = null;
        try {
            List listN = getChildFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(listN, "getFragments(...)");
            ListIterator it = listN.listIterator(listN.size());
            Object previous = null;
            while (it.hasPrevious()) {
                Object candidate = it.previous();
                if (candidate instanceof ArticlesFragment) {
                    previous = candidate;
                    break;
                }
            }
            ArticlesFragment articlesFragment = previous instanceof ArticlesFragment ? (ArticlesFragment) previous : null;
            Boolean visible;
            if (articlesFragment != null) {
                View articlesLayout = articlesFragment.articlesLayout;
                visible = articlesLayout != null && articlesLayout.getVisibility() == View.VISIBLE;
            } else {
                visible = null;
            }
            // With no articles screen, the null visibility goes through orFalse; null is returned
            // only when reading the fragments throws.
            objG = CoroutineUtils.orFalse(visible);
        } catch (Throwable th) {
            objG = CoroutineUtils.createFailure(th);
        }
        if (!(objG instanceof Result.Failure)) {
            boolR = (Boolean) objG;
        }
        return boolR;
    }

    /** The screen on top of the tab's stack (an articles screen or an article), or null. */
    public final Fragment childFragment() {
        return findLastFragment();
    }

    /** Whether the tab's articles screen is showing a search. */
    public final Boolean isSearching() {
        ArticlesFragment articlesFragment = findArticlesFragment();
        return articlesFragment != null ? articlesFragment.searchMode : null;
    }
}
