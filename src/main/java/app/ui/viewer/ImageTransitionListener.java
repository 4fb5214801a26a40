/*
 * Completes the image viewer's setup when the window's shared-element transition ends. It switches
 * shared elements to drawing in the overlay, attaches the activity's adapter to the pager, and
 * passes the view model's current image list to MobilistenImageViewerActivity.h. Only
 * onTransitionEnd does any work, so a cancelled transition does none of this here.
 */
package app.ui.viewer;

import android.transition.Transition;
import android.view.Window;

import app.chatlist.ImagePagerAdapter;

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel;
import com.zoho.livechat.android.ui.ImagePager;

import java.util.List;

import bindings.ActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTransitionListener implements Transition.TransitionListener {
    public final Window window;
    public final MobilistenImageViewerActivity activity;

    public ImageTransitionListener(Window window, MobilistenImageViewerActivity activity) {
        this.window = window;
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(final Transition transition) {
    }

    @Override
    public void onTransitionEnd(final Transition transition) {
        this.window.setSharedElementsUseOverlay(true);
        ActivityBinding binding = this.activity.M;
        // The activity's M, O and N fields are read in turn. Whichever is null first raises an
        // uninitialized-property exception naming it, and nothing after that point runs.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        ImagePager pager = (ImagePager) binding.pager;
        ImagePagerAdapter adapter = this.activity.O;
        if (adapter != null) {
            // The adapter is set before the view model is checked, so a null N still leaves the
            // pager holding its adapter.
            pager.setAdapter(adapter);
            ImageViewerViewModel viewModel = this.activity.N;
            if (viewModel != null) {
                MobilistenImageViewerActivity activity = this.activity;
                List messages = (List) viewModel.getImages().getValue();
                MobilistenImageViewerActivity.h(activity, messages);
                return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public void onTransitionCancel(final Transition transition) {
    }

    @Override
    public void onTransitionPause(final Transition transition) {
    }

    @Override
    public void onTransitionResume(final Transition transition) {
    }
}
