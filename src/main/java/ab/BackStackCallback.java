/*
 * Dispatches back stack changes on kind, and only kind 4 does anything; every other kind falls to
 * default and ignores the change. For kind 4 the target must be a KnowledgeBaseFragment, because
 * it is cast without a check.
 */
package ab;

import androidx.fragment.app.FragmentManager;

import app.knowledgebase.ArticlesFragment;
import app.knowledgebase.KnowledgeBaseFragment;

/**
 * Back stack listener; kind selects the behaviour and target holds the object it acts on.
 * Kind 4: the knowledge base container's child stack changed, so the host's menu and title are
 * rebuilt, and the articles screen on top again is told so.
 */
public final class BackStackCallback implements FragmentManager.OnBackStackChangedListener {
    public final int kind;
    public final Object target;

    public BackStackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBackStackChanged() {
        switch (kind) {
            case 4: {
                KnowledgeBaseFragment fragment = (KnowledgeBaseFragment) target;
                // A fragment no longer attached to an activity has no menu to rebuild, and
                // returning here also keeps requireActivity below from throwing.
                if (fragment.getActivity() == null) {
                    return;
                }
                if (fragment.findLastFragment() instanceof ArticlesFragment) {
                    ArticlesFragment articlesFragment = fragment.findArticlesFragment();
                    if (articlesFragment != null) {
                        // Paging stays on only while the child stack holds at most one entry: with
                        // 1 entry the flag is true, and after a second screen is pushed (2
                        // entries) it is false.
                        articlesFragment.pagingEnabled = fragment.getChildFragmentManager().getBackStackEntryCount() <= 1;
                    }
                }
                fragment.requireActivity().invalidateOptionsMenu();
                break;
            }
            default:
                break;
        }
    }
}
