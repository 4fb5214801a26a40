/*
 * Builds a lookup table from each SyncState ordinal to a fixed case number: Synced to 1, Failed to
 * 2 and Deleted to 3, with 0 for any other constant.
 */
package app.chat.ui2;

import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel;

public abstract class ArticleStateMap {
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$knowledgebase$ui$viewmodels$ArticleViewModel$SyncState;

    static {
        int[] values = new int[ArticleViewModel.SyncState.values().length];
        try {
            // Each entry sits in its own try, so a constant absent from the enum at run time
            // leaves its slot at 0 instead of failing class initialisation.
            values[ArticleViewModel.SyncState.Synced.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[ArticleViewModel.SyncState.Failed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[ArticleViewModel.SyncState.Deleted.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zoho$livechat$android$modules$knowledgebase$ui$viewmodels$ArticleViewModel$SyncState = values;
    }
}
