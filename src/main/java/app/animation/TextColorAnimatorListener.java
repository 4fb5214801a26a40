/*
 * Animator listener that, when an animation ends, runs its GroupVisibilityAction, lets the view
 * wrap its content and recolours a call row's title, message and time text. The other callbacks do
 * nothing.
 */
package app.animation;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import binding.CallItemBinding;

import colors.ColorResolver;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorAnimatorListener implements Animator.AnimatorListener {
    public final GroupVisibilityAction listenerAction;
    public final View view;
    public final CallViewHolder holder;

    public TextColorAnimatorListener(GroupVisibilityAction groupVisibilityAction, View view, CallViewHolder callViewHolder) {
        this.listenerAction = groupVisibilityAction;
        this.view = view;
        this.holder = callViewHolder;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The group action runs before the height reset and the recolouring. Which way it turns
        // the group depends on the action's kind.
        this.listenerAction.invoke();
        View view = this.view;
        view.getLayoutParams().height = -2;
        view.requestLayout();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Uses a different theme attribute from the one MultiAnimatorListener mode 0 resolves for
        // the same three text views.
        int textColor = ColorResolver.resolveColor(context, 2130904458, -1.0f);
        CallViewHolder callViewHolder = this.holder;
        ((MobilistenTextView) callViewHolder.binding.titleView).setTextColor(textColor);
        CallItemBinding callViewBinding = callViewHolder.binding;
        ((MobilistenTextView) callViewBinding.messageView).setTextColor(textColor);
        ((MobilistenTextView) callViewBinding.timeView).setTextColor(textColor);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
