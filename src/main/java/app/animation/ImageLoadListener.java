package app.animation;

import imageengine.LoadException;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import imagerequest.ImageRequestListener;

import imagetarget.ImageTarget;

/**
 * Applies a load result only if it still matches what this view requested, so a reused view is not
 * given a stale image.
 */
public final class ImageLoadListener implements ImageRequestListener {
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
    public final boolean onLoadFailed(LoadException exception, Object model, ImageTarget target) {
        Intrinsics.checkNotNullParameter(target, "target");
        // On failure the placeholder is shown only for the matching key or bitmap; returning true
        // marks the event handled.
        if (Intrinsics.areEqual(model, this.requestedKey) || Intrinsics.areEqual(model, this.bitmap)) {
            this.imageView.setImageDrawable(this.placeholder);
        }
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, int dataSource, Object model) {
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        com.zoho.salesiqembed.d_2.r(dataSource, "dataSource");
        // Compares against both the URL key and the bitmap, since either may have been the load
        // model.
        if (model.equals(this.requestedKey) || model.equals(this.bitmap)) {
            this.imageView.setImageDrawable(drawable);
        }
        return true;
    }
}
