package app.graphics;

import app.image.transform.ImageTransformation;

import app.image.resource.Resource2;

import android.content.Context;

import java.security.MessageDigest;

/**
 * A no-op transformation whose single shared instance is INSTANCE.
 */
public final class IdentityTransformation implements ImageTransformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    /**
     * Adds nothing to the digest, so the cache key does not change.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public final Resource2 transform(Context context, Resource2 resource, int outWidth, int outHeight) {
        // Returns the input unchanged, whatever outWidth and outHeight are.
        return resource;
    }
}
