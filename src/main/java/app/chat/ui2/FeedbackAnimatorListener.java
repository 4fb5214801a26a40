/*
 * Finishes or starts the feedback section's animations for an ArticleFragment, with the behaviour
 * picked by the kind given at construction. Kind 0 hides the feedback buttons view once its
 * animation ends, and kind 1 hides the feedback question view. Kind 2 reveals the thanks view,
 * fully transparent, as its animation begins. Every other callback just defers to the adapter's
 * default.
 */
package app.chat.ui2;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FeedbackAnimatorListener extends AnimatorListenerAdapter {
    public final ArticleFragment owner;
    /**
     * 0 and 1 act only in onAnimationEnd and 2 only in onAnimationStart; any other value adds
     * nothing to the default behaviour.
     */
    public final int kind;
    public FeedbackAnimatorListener(ArticleFragment articleFragment, int i) {
        this.kind = i;
        this.owner = articleFragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                super.onAnimationEnd(animation);
                View view = this.owner.feedbackButtonsView;
                // Throws NullPointerException if the fragment's feedbackButtonsView is null when
                // the animation ends.
                Intrinsics.checkNotNull(view);
                view.setVisibility(View.GONE);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                super.onAnimationEnd(animation);
                View view2 = this.owner.feedbackQuestionView;
                Intrinsics.checkNotNull(view2);
                view2.setVisibility(View.GONE);
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 2:
                Intrinsics.checkNotNullParameter(animation, "animation");
                super.onAnimationStart(animation);
                ArticleFragment fragment = this.owner;
                View view = fragment.thanksFeedbackView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("thanksFeedbackView");
                    throw null;
                }
                // The view is made visible with alpha 0, so it appears fully transparent until
                // something raises its alpha.
                view.setVisibility(View.VISIBLE);
                View view2 = fragment.thanksFeedbackView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("thanksFeedbackView");
                    throw null;
                }
                view2.setAlpha(0.0f);
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

}
