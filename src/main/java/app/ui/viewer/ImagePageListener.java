/*
 * Keeps the image viewer's header state in step with its pager. Each page selection posts a
 * delayed TaskRunnable on the image view and looks up the selected image in the view model's list.
 * It then copies that image's id, name and two further values into the activity's fields, sets the
 * toolbar title and subtitle, and shows the image view only when the image id equals the
 * "message_id" argument. The scroll callbacks do nothing. Every read of the activity's binding or
 * view model throws if that field is still unset.
 */
package app.ui.viewer;

import app.tasks.TaskRunnable;
import bindings.ActivityBinding;
import format.DebugFlags;
import androidx.viewpager.widget.ViewPager;
import kotlin.jvm.internal.Intrinsics;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel;

import java.util.List;

public final class ImagePageListener implements ViewPager.OnPageChangeListener {
    public final MobilistenImageViewerActivity activity;
    /**
     * The viewer's launch arguments. These may be null, in which case no image id can match and
     * the image view is hidden.
     */
    public final Bundle arguments;

    public ImagePageListener(MobilistenImageViewerActivity mobilistenImageViewerActivity, Bundle bundle) {
        this.activity = mobilistenImageViewerActivity;
        this.arguments = bundle;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        MobilistenImageViewerActivity viewerActivity = this.activity;
        ActivityBinding binding = viewerActivity.M;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView)binding.imageView;
        TaskRunnable cleanVideo = new TaskRunnable(4, viewerActivity);
        // Posts TaskRunnable kind 4 for the activity after 500 ms on every selection, even when
        // the position turns out to be out of range below.
        appCompatImageView.postDelayed(cleanVideo, 500L);
        ImageViewerViewModel imageViewerViewModel = viewerActivity.N;
        if (imageViewerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        List list = (List)imageViewerViewModel.getImages().getValue();
        // Positions outside the list skip the update below.
        if (position >= list.size()) {
            list = null;
        }
        if (list != null) {
            ImageViewerViewModel imageViewerViewModel2 = viewerActivity.N;
            if (imageViewerViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            List list3 = (List)imageViewerViewModel2.getImages().getValue();
            com.zoho.livechat.android.models.a_2 imageData = (com.zoho.livechat.android.models.a_2)list3.get(position);
            // A null entry leaves the activity fields and the toolbar as they were.
            if (imageData != null) {
                String id2 = imageData.a;
                // Throws if the image id is null, so S is never assigned null here, and the later
                // message_id comparison always compares a real id.
                Intrinsics.checkNotNullExpressionValue(id2, "getImageid(...)");
                viewerActivity.S = id2;
                String name2 = imageData.b;
                if (name2 == null) {
                    // A missing name becomes the empty string, so R is never null when
                    // ImageViewerMenuListener later tests it for a dot.
                    name2 = "";
                }
                viewerActivity.R = name2;
                // T feeds both halves of the subtitle. U is the file that
                // ImageViewerMenuListener's permission result passes to ImageLoader.l.
                viewerActivity.T = imageData.d;
                viewerActivity.U = imageData.f;
                ActivityBinding binding3 = viewerActivity.M;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((Toolbar)binding3.toolbar).setTitle(imageData.c);
                ActivityBinding binding4 = viewerActivity.M;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The subtitle is i(T), then ", ", then formatTime(T). For example, if i(T) gives
                // "A" and formatTime(T) gives "B", the subtitle is "A, B".
                String subTitle = viewerActivity.i(viewerActivity.T) + ", " + DebugFlags.formatTime(viewerActivity.T);
                ((Toolbar)binding4.toolbar).setSubtitle(subTitle);
                String messageId = viewerActivity.S;
                BaseBundle bundle = this.arguments;
                // Show the indicator only for the image matching the requested message.
                if (Intrinsics.areEqual(messageId, bundle != null ? bundle.getString("message_id") : null)) {
                    ActivityBinding binding6 = viewerActivity.M;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((AppCompatImageView)binding6.imageView).setVisibility(View.VISIBLE);
                    return;
                }
                ActivityBinding binding7 = viewerActivity.M;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatImageView)binding7.imageView).setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
