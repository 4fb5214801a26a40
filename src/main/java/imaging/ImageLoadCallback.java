/*
 * Replaces a failed author avatar with the given default drawable and reports the failure as
 * handled. A successful load is left for Glide to display as usual.
 */
package imaging;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import chat.ui.ArticleCardHolder;

/**
 * Hears the load of an article card's author avatar: when it fails, the card shows the default
 * avatar it was given instead of an empty image.
 */
public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final ArticleCardHolder holder;
    public final Drawable defaultIcon;

    public ImageLoadCallback(ArticleCardHolder holder, Drawable defaultIcon) {
        this.holder = holder;
        this.defaultIcon = defaultIcon;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.holder.avatar.setImageDrawable(this.defaultIcon);
        // Returning true tells Glide the failure is handled, so Glide does not also apply its own
        // failure handling to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the view in the normal way.
        return false;
    }
}
