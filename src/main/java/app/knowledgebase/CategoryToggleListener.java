/*
 * Reacts to the two-button toggle on an articles screen. It moves the selected tint to the checked
 * button and switches the resources adapter between the articles list and the sub-categories list.
 * Only checked events act, and a final applyState call re-renders the fragment after either
 * choice.
 */
package app.knowledgebase;

import android.content.res.ColorStateList;

import com.google.android.material.button.MaterialButton;
import com.zoho.livechat.android.R;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.chatlist.ResourcesAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ArticlesFragment fragment;

    public CategoryToggleListener(ArticlesFragment articlesFragment) {
        this.fragment = articlesFragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        ArticlesFragment articlesFragment = this.fragment;
        Intrinsics.checkNotNullParameter(articlesFragment, "this$0");
        // Unchecked events are ignored, so each switch is driven only by the button that becomes
        // checked.
        if (z) {
            // Both tints are lazy values on the fragment; each is built on its first getValue()
            // and then reused.
            kotlin.Lazy selectedTint = articlesFragment.selectedTabTint;
            kotlin.Lazy unselectedTint = articlesFragment.unselectedTabTint;
            // When the articles button is checked, the sub-category button is drawn unselected and
            // the articles button selected.
            if (i == R.id.articlesTabButton) {
                MaterialButton materialButton = articlesFragment.subCategoryTabButton;
                if (materialButton == null) {
                    // The button fields and the adapter field are late-initialised, so a toggle
                    // before the view is set up throws here.
                    Intrinsics.throwUninitializedPropertyAccessException("subCategoryTabButton");
                    throw null;
                }
                materialButton.setBackgroundTintList((ColorStateList) unselectedTint.getValue());
                MaterialButton materialButton2 = articlesFragment.articleTabButton;
                if (materialButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("articleTabButton");
                    throw null;
                }
                materialButton2.setBackgroundTintList((ColorStateList) selectedTint.getValue());
                ResourcesAdapter adapter = articlesFragment.resourcesAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resourcesAdapter");
                    throw null;
                }
                // TRUE, FALSE selects the articles list; the sub-category branch passes the two
                // flags reversed. The two nulls and 28 are the same in both branches.
                ResourcesAdapter.update(adapter, Boolean.TRUE, Boolean.FALSE, null, null, 28);
            } else if (i == R.id.subCategoryTabButton) {
                MaterialButton materialButton3 = articlesFragment.articleTabButton;
                if (materialButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("articleTabButton");
                    throw null;
                }
                materialButton3.setBackgroundTintList((ColorStateList) unselectedTint.getValue());
                MaterialButton materialButton4 = articlesFragment.subCategoryTabButton;
                if (materialButton4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subCategoryTabButton");
                    throw null;
                }
                materialButton4.setBackgroundTintList((ColorStateList) selectedTint.getValue());
                ResourcesAdapter adapter2 = articlesFragment.resourcesAdapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resourcesAdapter");
                    throw null;
                }
                ResourcesAdapter.update(adapter2, Boolean.FALSE, Boolean.TRUE, null, null, 28);
            }
            // Runs for any checked id, including an id that matches neither button.
            ArticlesFragment.applyState(articlesFragment, 191);
        }
    }
}
