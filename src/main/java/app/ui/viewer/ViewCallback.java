/*
 * Glide request listener whose behavior is chosen by kind, with target cast to a different type
 * per kind. Kind 0 uses MobilistenImageViewerActivity, 1 uses ZoomableImageView, 2 and 3 use
 * FileMessageHolder, and any other value uses ArticleFragment. Returning true tells Glide the
 * callback has handled the result itself, so Glide does not apply it to its Target. Returning
 * false lets Glide proceed as usual.
 */
package app.ui.viewer;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.widget.ImageView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

import bindings.ActivityBinding;

import tasks.SafeTask;

import config.AppConfig;

import chat.ui.FileMessageHolder;

import app.chat.ui2.ArticleFragment;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import androidx.core.app.ActivityCompat;

public final class ViewCallback implements RequestListener {
    public final int kind;
    /**
     * Untyped so one class serves every kind; a wrong pairing of kind and target fails with
     * ClassCastException at the first callback.
     */
    public final Object target;

    public ViewCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target resourceTarget, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 0: {
                Drawable resource1 = (Drawable) resource;
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                MobilistenImageViewerActivity activity = (MobilistenImageViewerActivity) this.target;
                ActivityBinding binding = activity.M;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatImageView) binding.imageView).setImageDrawable(resource1);
                // Checking W and setting it after the call makes the postponed enter transition
                // start only for the first ready image.
                if (!activity.W) {
                    ActivityCompat.startPostponedEnterTransition(activity);
                    activity.W = true;
                }
                return true;
            }

            case 1: {
                Drawable drawable = (Drawable) resource;
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // Kinds 1 and 3 only check their arguments on success and let Glide display the
                // image.
                return false;
            }

            case 2: {
                Drawable drawable = (Drawable) resource;
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // The holder's progressView goes to f_2.A when the image is ready and to f_2.u on
                // failure. Glide still displays the image here because false is returned.
                android.support.v4.media.session.f_2.A(((FileMessageHolder) target).progressView);
                return false;
            }

            case 3: {
                Drawable drawable = (Drawable) resource;
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                return false;
            }

            default: {
                Drawable drawable = (Drawable) resource;
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // Adds a right inset of 8 dp converted to pixels and leaves the other three sides
                // at 0.
                Drawable insetDrawable = new InsetDrawable(drawable, 0, 0, AppConfig.dpToPx(8.0f), 0);
                ArticleFragment fragment = (ArticleFragment) this.target;
                // The inset drawable goes to a SafeTask run on the activity's UI thread;
                // requireActivity throws if the fragment is not attached to an activity.
                fragment.requireActivity().runOnUiThread(new SafeTask(fragment, 5, insetDrawable));
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(target, "target");
                ActivityBinding binding = ((MobilistenImageViewerActivity) this.target).M;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatImageView) binding.imageView).setVisibility(View.GONE);
                return true;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(target, "target");
                ((ZoomableImageView) this.target).setImageDrawable(null);
                return true;
            }

            case 2: {
                Intrinsics.checkNotNullParameter(target, "target");
                android.support.v4.media.session.f_2.u(((FileMessageHolder) this.target).progressView);
                return true;
            }

            case 3: {
                Intrinsics.checkNotNullParameter(target, "target");
                ImageView imageView = ((FileMessageHolder) this.target).imageView;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageView");
                    throw null;
                }
                // Kind 3 clears the holder's image view, which must already be set, and returns
                // true.
                imageView.setImageDrawable(null);
                return true;
            }

            default: {
                Intrinsics.checkNotNullParameter(target, "target");
                // Any other kind returns false, leaving the failure to Glide's normal handling.
                return false;
            }
        }
    }
}
