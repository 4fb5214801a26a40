/*
 * Chat message holder that attaches the base long-click listener to its content view. It builds a
 * tinted fallback image view only when that view is first requested.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import colors.ColorResolver;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LazyImageHolder extends BaseMessageViewHolder {
    public AppCompatImageView fallbackImage;

    public LazyImageHolder(ConstraintLayout root, ConstraintLayout containerLayout, ChatFragment listener) {
        super(root, listener);
        this.containerLayout = containerLayout;
        View view = getContentView();
        // getContentView can return null. In that case no long-click listener is set.
        if (view != null) {
            view.setOnLongClickListener(getLongClickListener());
        }
    }

    public final AppCompatImageView getFallbackImage() {
        AppCompatImageView imageView = this.fallbackImage;
        // The view is created and added to containerLayout only on the first call. Later calls
        // return the cached instance, so it is never added twice.
        if (imageView == null) {
            imageView = new AppCompatImageView(getContext(), null);
            imageView.setId(2131230734);
            BaseMessageViewHolder.addToLayout(this.containerLayout, imageView, null);
            imageView.setImageResource(2131165565);
            Context context = imageView.getContext();
            // SRC_ATOP tints the icon's visible pixels with the theme color and leaves transparent
            // areas clear.
            imageView.setColorFilter(new PorterDuffColorFilter(ColorResolver.resolveColor(context, 2130904115, -1.0f), PorterDuff.Mode.SRC_ATOP));
            this.fallbackImage = imageView;
        }
        return imageView;
    }
}
