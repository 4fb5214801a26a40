/*
 * Reacts to each sync state emitted to it on behalf of an ArticleFragment, acting on the state's
 * ordinal. One state only stops the fragment's collection job, another first presses back on the
 * host activity and then stops the job. Any other state is emitted with no effect.
 */
package app.chat.ui2;

import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

public final class ArticleStateCollector implements FlowCollector {
    public final ArticleFragment owner;
    public ArticleStateCollector(ArticleFragment obj) {
        this.owner = obj;
    }
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Branches on the raw ordinal, not on ArticleStateMap, so ordinal 0 is the first declared
        // constant and ordinal 2 the third; the cast throws ClassCastException if anything other
        // than a SyncState is emitted.
        int ordinal = ((ArticleViewModel.SyncState) obj).ordinal();
        ArticleFragment articleFragment = this.owner;
        if (ordinal == 0) {
            Job job = articleFragment.collectionJob;
            if (job != null) {
                job.cancel(null);
            }
        } else if (ordinal == 2) {
            SalesIQActivity hostActivity = articleFragment.getHostActivity();
            if (hostActivity != null) {
                hostActivity.onBackPressed();
            }
            Job pendingJob = articleFragment.collectionJob;
            if (pendingJob != null) {
                pendingJob.cancel(null);
            }
        }
        return Unit.INSTANCE;
    }
}
