/*
 * Handles clicks on the like and dislike buttons of an ArticleFragment, with kind 0 meaning like
 * and any other kind meaning dislike. A click counts only once. It sets the fragment's shared
 * feedbackPending flag and, when an article id is known, sends the vote with the article's
 * language code through the article view model. It then updates the icons with the stored count
 * raised by one. Once the flag is set, later clicks on either button of the same fragment do
 * nothing, since neither path here clears it.
 */
package app.chat.ui2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticleViewModel;

import results.CoroutineUtils;
import feedback.VoteType;

public final class FeedbackClickListener implements View.OnClickListener {
    public final ArticleFragment owner;
    /**
     * 0 selects the like path; every other value takes the dislike path.
     */
    public final int kind;
    public FeedbackClickListener(ArticleFragment obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ArticleFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both buttons share this flag, so after one vote the other button is ignored too.
                if (!fragment.feedbackPending) {
                    fragment.feedbackPending = true;
                    String articleId = fragment.articleId;
                    Integer likedCount = null;
                    // With no article id the vote is not sent, but the icons below are still
                    // updated.
                    if (articleId != null) {
                        ArticleViewModel articleViewModel = fragment.articleViewModel;
                        if (articleViewModel != null) {
                            SalesIQResource.Data data = fragment.getArticleData();
                            // The language code is null when the article data or its language is
                            // missing.
                            SalesIQResource.Data.Language language = data != null ? data.getLanguage() : null;
                            articleViewModel.sendFeedback(articleId, language != null ? language.getCode() : null, VoteType.Liked);
                        } else {
                            // Reached only when an article id exists but the view model was never
                            // assigned; the throw ends the click before any icon changes.
                            Intrinsics.throwUninitializedPropertyAccessException("articleViewModel");
                            throw null;
                        }
                    }
                    ImageView likeIcon = fragment.likeIcon;
                    ImageView likeIconSelected = fragment.likeIconSelected;
                    if (likeIconSelected == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("likeIconSelected");
                        throw null;
                    }
                    SalesIQResource.Data data = fragment.getArticleData();
                    if (data != null) {
                        SalesIQResource.Data.Stats stats = data.getStats();
                        if (stats != null) {
                            likedCount = stats.getLiked();
                        }
                    }
                    // false marks a like; the count passed is orZero of the stored liked total
                    // plus one, so a stored total of 4 is passed as 5.
                    fragment.updateVoteState(likeIcon, likeIconSelected, false, CoroutineUtils.orZero(likedCount) + 1);
                    return;
                }
                return;
            default:
                ArticleFragment dislikeFragment = owner;
                Intrinsics.checkNotNullParameter(dislikeFragment, "this$0");
                if (!dislikeFragment.feedbackPending) {
                    dislikeFragment.feedbackPending = true;
                    String dislikeArticleId = dislikeFragment.articleId;
                    Integer dislikedCount = null;
                    if (dislikeArticleId != null) {
                        ArticleViewModel dislikeViewModel = dislikeFragment.articleViewModel;
                        if (dislikeViewModel != null) {
                            SalesIQResource.Data articleData = dislikeFragment.getArticleData();
                            SalesIQResource.Data.Language articleLanguage = articleData != null ? articleData.getLanguage() : null;
                            dislikeViewModel.sendFeedback(dislikeArticleId, articleLanguage != null ? articleLanguage.getCode() : null, VoteType.Disliked);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("articleViewModel");
                            throw null;
                        }
                    }
                    ImageView dislikeIcon = dislikeFragment.dislikeIcon;
                    // Unlike the like path, the selected dislike icon comes from a getter rather
                    // than a null-checked field.
                    ImageView dislikeIconSelected = dislikeFragment.getDislikeIconSelected();
                    SalesIQResource.Data statsData = dislikeFragment.getArticleData();
                    if (statsData != null) {
                        SalesIQResource.Data.Stats dislikeStats = statsData.getStats();
                        if (dislikeStats != null) {
                            dislikedCount = dislikeStats.getDisliked();
                        }
                    }
                    // true marks a dislike; a stored disliked total of 2 is passed as 3.
                    dislikeFragment.updateVoteState(dislikeIcon, dislikeIconSelected, true, CoroutineUtils.orZero(dislikedCount) + 1);
                    return;
                }
                return;
        }
    }
}
