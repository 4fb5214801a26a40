/*
 * Lookup table from the search-status enum's ordinals to the case numbers 1 to 3, used when
 * switching over that enum.
 */
package app.knowledgebase;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel;

public abstract class ViewModelStateMapping {
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$knowledgebase$ui$viewmodels$ArticlesViewModel$a_2;

    static {
        // Sized by the enum's current values, so any unlisted ordinal maps to 0.
        int[] iArr = new int[ArticlesViewModel.SearchStatus.values().length];
        // NoSuchFieldError is caught per constant, so a constant missing at run time leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            iArr[ArticlesViewModel.SearchStatus.NotInitiated.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ArticlesViewModel.SearchStatus.Initiated.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ArticlesViewModel.SearchStatus.Completed.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$zoho$livechat$android$modules$knowledgebase$ui$viewmodels$ArticlesViewModel$a_2 = iArr;
    }
}
