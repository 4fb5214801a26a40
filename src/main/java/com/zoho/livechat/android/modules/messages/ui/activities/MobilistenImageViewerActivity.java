/*
 * Shows a chat's images full screen, beginning with the image the chat opened. onCreate reads that
 * image from the intent and loads its file into a single image view while the shared-element
 * transition waits. The pager gets its adapter only when that transition ends, or at once on a
 * recreated screen. Meanwhile the view model loads the chat's images for the chat_id, and a
 * coroutine launched in the lifecycle scope runs ImageViewerCollector. showImages swaps the
 * adapter's items and calls h so the current image stays in view. S, T, U and R describe the
 * current image and start as the opened one.
 */
package com.zoho.livechat.android.modules.messages.ui.activities;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.transition.Transition;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.chatlist.ImagePagerAdapter;
import app.ui.viewer.ApiCompat;
import app.ui.viewer.ChatImageTransitionCallback;
import app.ui.viewer.ImagePageListener;
import app.ui.viewer.ImageTransitionListener;
import app.ui.viewer.ImageViewerCollector;
import app.ui.viewer.ImageViewerMenuListener;
import app.ui.viewer.SwitchLambda;
import app.ui.viewer.ViewCallback;
import app.ui.viewer.ViewClickListener;

import bindings.ActivityBinding;

import com.bumptech.glide.Glide;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel;
import com.zoho.livechat.android.ui.ImagePager;

import format.DebugFlags;

import java.io.File;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The image viewer. An image message of the chat opens it (AttachmentClickListener) with a
 * shared-element transition of its thumbnail ("chatImageTransition") and the extras chat_id,
 * message_id, file_path, time, display_name, file_name and clip_rect. The thumbnail's file is
 * shown first; when the transition has ended, the pager shows all images of the chat, which the
 * view model loads, starting at the opened one. The toolbar names the current image's sender and
 * time, and its menu shares or saves the image.
 */
public final class MobilistenImageViewerActivity extends AppCompatActivity {
    /** Read (and its value left unused) by ImageViewerMenuListener on a permission result. */
    public static int Y;

    /** The screen's views ("binding"). */
    public ActivityBinding M;
    /** The view model holding the chat's images ("viewModel"). */
    public ImageViewerViewModel N;
    /** The pager's adapter ("adapter"); the pager gets it when the enter transition ends. */
    public ImagePagerAdapter O;
    /** The current image's file name; never null (a missing name is ""). */
    public String R = "";
    /** The current image's id: its message id. */
    public String S;
    /** The current image's message time. */
    public long T;
    /** The current image's local file. */
    public File U;
    /** Set once the postponed enter transition has been started. */
    public boolean W;
    /** Asks for the storage permission that saving needs below API 29. */
    public ActivityResultLauncher X;

    /**
     * Valid only after onCreate has set M; before that the Intrinsics call throws, so the throw
     * null after it is never reached.
     */
    public final ActivityBinding getBinding() {
        ActivityBinding binding = this.M;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    /**
     * Same rule as getBinding: N exists only once onCreate has run.
     */
    public final ImageViewerViewModel getViewModel() {
        ImageViewerViewModel viewModel = this.N;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBinding binding = ActivityBinding.inflate(getLayoutInflater());
        this.M = binding;
        setContentView(binding.root);
        // ViewModelProvider scopes the view model to this activity, so a recreated screen keeps
        // the images already loaded instead of starting over.
        ImageViewerViewModel viewModel = new ViewModelProvider(this).get(ImageViewerViewModel.class);
        this.N = viewModel;
        // One listener object serves as both the permission result callback and the toolbar's menu
        // click listener.
        ImageViewerMenuListener menuListener = new ImageViewerMenuListener(this);
        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // it happens here in onCreate.
        this.X = registerForActivityResult(new ActivityResultContracts.RequestPermission(), menuListener);

        // The opened image is the current one until the pager moves.
        Bundle extras = getIntent().getExtras();
        // Both stay null when the intent has no extras; the toolbar then has no title and no
        // images are loaded.
        String chatId = null;
        String displayName = null;
        if (extras != null) {
            chatId = extras.getString("chat_id");
            this.S = extras.getString("message_id");
            String filePath = extras.getString("file_path");
            this.U = filePath != null ? new File(filePath) : null;
            // A missing time reads as 0, and the subtitle is built from that value.
            this.T = extras.getLong("time");
            String fileName = extras.getString("file_name");
            this.R = fileName != null ? fileName : "";
            displayName = extras.getString("display_name");
        }
        binding.toolbar.setTitle(displayName);
        // Example: an image sent the day before shows "Yesterday, " followed by whatever
        // DebugFlags.formatTime returns for the same time.
        binding.toolbar.setSubtitle(i(this.T) + ", " + DebugFlags.formatTime(this.T));
        binding.toolbar.setNavigationOnClickListener(new ViewClickListener(0, this));
        binding.toolbar.inflateMenu(com.zoho.livechat.android.R.menu.image_viewer_menu);
        binding.toolbar.setOnMenuItemClickListener(menuListener);

        // The enter transition waits for the opened image (ViewCallback kind 0 starts it). Until it
        // ends, the shared image is drawn in the layout, under the toolbar.
        Window window = getWindow();
        window.setSharedElementsUseOverlay(false);
        // From API 33 the rect comes through ApiCompat.getClipRectExtra; earlier releases read the
        // clip_rect extra with the untyped getParcelableExtra.
        Rect clipRect = Build.VERSION.SDK_INT >= 33
                ? (Rect) ApiCompat.getClipRectExtra(getIntent())
                : (Rect) getIntent().getParcelableExtra("clip_rect");
        // Without a clip rect no enter callback is set, and the shared element keeps the default
        // transition behaviour.
        if (clipRect != null) {
            setEnterSharedElementCallback(new ChatImageTransitionCallback(clipRect));
        }
        // The postponement has to come before the Glide load, because Glide can deliver a cached
        // image inside into() itself; the start from its callback must not come before this call.
        ActivityCompat.postponeEnterTransition(this);
        Glide.with(this).load(this.U).listener(new ViewCallback(0, this)).into(binding.imageView);

        // The opened image's page lowers the shared image once it has loaded (SwitchLambda kind 0).
        this.O = new ImagePagerAdapter(this.S, new SwitchLambda(0, this));
        binding.pager.addOnPageChangeListener(new ImagePageListener(this, extras));
        Transition enterTransition = window.getSharedElementEnterTransition();
        // Only a first creation that has a shared-element enter transition hands the adapter over
        // to ImageTransitionListener.
        if (savedInstanceState == null && enterTransition != null) {
            enterTransition.addListener(new ImageTransitionListener(window, this));
        } else {
            // No enter transition runs (a recreated screen): the pager shows the images at once.
            binding.pager.setAdapter(this.O);
        }

        // Without a chat_id nothing is loaded, and the pager shows only what the adapter was
        // given.
        if (chatId != null) {
            viewModel.loadImages(chatId);
        }
        // Launched in the lifecycle scope, the collector is cancelled automatically when the
        // activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ImageViewerCollector(this));
    }

    /** Puts a new image list into the pager and keeps the pager on the current image. */
    public final void showImages(List images) {
        ImagePagerAdapter adapter = this.O;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The list replaces the adapter's items directly rather than being copied; the adapter
        // keeps the caller's list.
        adapter._items = images;
        adapter.notifyDataSetChanged();
        // h runs after notifyDataSetChanged so the pager already counts the new items when it is
        // moved. Example: the opened image was page 0, and after loading it sits at index 3, so
        // the pager jumps to 3.
        h(this, images);
    }

    /**
     * Moves the pager to the current image (at first the opened one) in the given list, which the
     * adapter holds, so a longer or reordered list keeps the image in view. Before the pager has
     * its adapter nothing moves; the enter transition's end calls this again.
     */
    public static final void h(MobilistenImageViewerActivity activity, List images) {
        ActivityBinding binding = activity.M;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImagePager pager = binding.pager;
        if (pager.getAdapter() == null) {
            return;
        }
        int size = images.size();
        // A linear scan where the first entry whose a equals S wins. When no entry matches, the
        // pager stays on its current page.
        for (int index = 0; index < size; index++) {
            com.zoho.livechat.android.models.a_2 image = (com.zoho.livechat.android.models.a_2) images.get(index);
            if (Intrinsics.areEqual(image.a, activity.S)) {
                // Passing false jumps straight to the page without a scroll animation.
                pager.setCurrentItem(index, false);
                return;
            }
        }
    }

    /** The day of a message time for the toolbar's subtitle: "Today", "Yesterday", "3 days ago" or the date. */
    public final String i(long time) {
        // A minimum resolution of DAY_IN_MILLIS counts whole days, so any time from today reads
        // "Today" rather than a number of hours.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }
}
