package app.chat.ui2;

import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel;

import wc.e0_2;

/**
 * Reacts to article sync states and stops the collection job once the state is final.
 */
public final class ArticleStateCollector implements zc.g_2 {
    public final ArticleFragment owner;
    public ArticleStateCollector(ArticleFragment obj) {
        this.owner = obj;
    }
    @Override
    public final Object a(Object obj, cc.d_2 continuation) {
        // Works on raw ordinals: ordinal 0 only cancels the job, and ordinal 2 also leaves the
        // screen first. Reordering SyncState changes which branch runs.
        int ordinal = ((ArticleViewModel.SyncState) obj).ordinal();
        ArticleFragment articleFragment = this.owner;
        if (ordinal == 0) {
            e0_2 job = articleFragment.collectionJob;
            if (job != null) {
                job.d(null);
            }
        } else if (ordinal == 2) {
            SalesIQActivity hostActivity = articleFragment.getHostActivity();
            if (hostActivity != null) {
                hostActivity.onBackPressed();
            }
            e0_2 pendingJob = articleFragment.collectionJob;
            if (pendingJob != null) {
                pendingJob.d(null);
            }
        }
        return Xb.l.a;
    }
}
