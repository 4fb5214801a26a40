/*
 * One lambda class serves several lazy values of an articles screen, chosen by OVERLOAD.
 */
package app.knowledgebase;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.zoho.livechat.android.R;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import theme.ThemeUtils;

import ra.ArticlesViewModelFactory;

public final class FragmentLazyValue extends Lambda implements Function0 {

    /**
     * OVERLOAD 0 builds the view model factory, 2 returns the fragment itself, and 1 or any other
     * value gives a translucent tint.
     */
    public final int OVERLOAD;
    public final ArticlesFragment fragment;

    public FragmentLazyValue(ArticlesFragment articlesFragment, int i) {
        super(0);
        this.OVERLOAD = i;
        this.fragment = articlesFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.OVERLOAD) {
            case 0:
                Fragment owner = this.fragment;
                Bundle bundle = owner.getArguments();
                ArticlesViewModelFactory factory = new ArticlesViewModelFactory();
                // The factory gets the fragment's saved-state registry, lifecycle and arguments
                // for creating the view model.
                factory.savedStateRegistry = owner.getSavedStateRegistry();
                factory.lifecycle = owner.getLifecycle();
                factory.defaultArgs = bundle;
                return factory;
            case 1:
                // 38.25 truncates to alpha 38 out of 255, about 15% opacity, over the badge
                // background colour; the default case does the same with the badge text colour.
                return ColorStateList.valueOf(ColorUtils.setAlphaComponent(ThemeUtils.getColor(this.fragment.getContext(), R.attr.siq_chat_badge_bg_color), (int) 38.25F));
            case 2:
                return this.fragment;
            default:
                return ColorStateList.valueOf(ColorUtils.setAlphaComponent(ThemeUtils.getColor(this.fragment.getContext(), R.attr.siq_chat_badge_text_color), (int) 38.25F));
        }
    }
}
