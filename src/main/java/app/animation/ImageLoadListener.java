/*
 * Image request listener that writes a load's result into an ImageView only when the request's
 * model matches the key or bitmap recorded at creation, and that restores the placeholder on a
 * matching failure. Both callbacks return true, which under the image library's listener contract
 * stops it from also updating the target.
 */
package app.animation;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener {
    public final String requestedKey;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final Drawable placeholder;

    public ImageLoadListener(String key, Bitmap bitmap, ImageView imageView, Drawable drawable) {
        this.requestedKey = key;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.placeholder = drawable;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        // areEqual treats two nulls as equal, so a null model also matches when the recorded key
        // or bitmap is null.
        if (Intrinsics.areEqual(model, this.requestedKey) || Intrinsics.areEqual(model, this.bitmap)) {
            this.imageView.setImageDrawable(this.placeholder);
        }
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target resourceTarget, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Results whose model is neither this key nor this bitmap are dropped, and the view keeps
        // what it shows.
        if (model.equals(this.requestedKey) || model.equals(this.bitmap)) {
            this.imageView.setImageDrawable(drawable);
        }
        return true;
    }
}
