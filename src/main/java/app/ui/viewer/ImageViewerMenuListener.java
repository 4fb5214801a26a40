/*
 * Handles the image viewer's toolbar actions and a Boolean activity result. A menu click reads the
 * image file at the pager's current position and the activity's stored name. One item id starts a
 * background ImageDownloadTask. Another saves through ImageLoader.l, and below API level 29 it
 * first launches a request for the storage write permission when that permission is not held. A
 * true result performs the same ImageLoader.l save with the activity's stored name and file, and a
 * false result shows a toast.
 */
package app.ui.viewer;

import android.os.Build;
import android.view.MenuItem;

import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ImageViewerViewModel;
import com.zoho.livechat.android.ui.ImagePager;

import app.util.ToastUtil;
import images.ImageDownloadTask;
import images.ImageLoader;
import bindings.ActivityBinding;
import androidx.core.content.ContextCompat;
import androidx.activity.result.ActivityResultCallback;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.List;

public final class ImageViewerMenuListener implements ActivityResultCallback, Toolbar.OnMenuItemClickListener {
    public final MobilistenImageViewerActivity activity;

    public ImageViewerMenuListener(MobilistenImageViewerActivity mobilistenImageViewerActivity) {
        this.activity = mobilistenImageViewerActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Casts the result to Boolean, so a result of any other type throws ClassCastException.
        boolean booleanValue = ((Boolean)obj).booleanValue();
        int viewerFlag = MobilistenImageViewerActivity.Y;
        MobilistenImageViewerActivity mobilistenImageViewerActivity = this.activity;
        if (booleanValue) {
            String fileName = mobilistenImageViewerActivity.R;
            File file = mobilistenImageViewerActivity.U;
            // Uses the fields R and U that ImagePageListener set on the last page selection, not
            // the pager's current item as onMenuItemClick does.
            ImageLoader.l(mobilistenImageViewerActivity, null, file, fileName);
        } else {
            ToastUtil.show(2131820825);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MobilistenImageViewerActivity viewerActivity = this.activity;
        ImageViewerViewModel imageViewerViewModel = viewerActivity.N;
        if (imageViewerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        List imageList = (List)imageViewerViewModel.getImages().getValue();
        ActivityBinding binding = viewerActivity.M;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int currentItem = ((ImagePager)binding.pager).getCurrentItem();
        // get(currentItem) throws if the list is shorter than the pager's position. The file comes
        // from the list entry, while the name comes from the activity's last selected page.
        File localImageFile = ((com.zoho.livechat.android.models.a_2)imageList.get(currentItem)).f;
        String imageName = viewerActivity.R;
        // When the name contains a dot, imageName becomes the suffix from the last dot onward, dot
        // included; "photo.final.png" gives ".png". A name without a dot is passed whole.
        if (StringsKt.contains(imageName, ".", false)) {
            String fileName = viewerActivity.R;
            imageName = fileName.substring(fileName.lastIndexOf("."));
            Intrinsics.checkNotNullExpressionValue(imageName, "substring(...)");
        }
        if (menuItem.getItemId() == 2131231224) {
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            // The download task receives imageName, which is the extension when one was found,
            // while the save branch below passes the full name R.
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(localImageFile, null, viewerActivity, imageName);
            // Starts a new thread on every click and returns without waiting for the download.
            new Thread(imageDownloadTask).start();
            // Every branch returns false, so the click is never reported as consumed.
            return false;
        } else if (menuItem.getItemId() == 2131230917) {
            // From API level 29 the save runs without checking the storage permission.
            if (Build.VERSION.SDK_INT >= 29) {
                ImageLoader.l(viewerActivity, null, localImageFile, viewerActivity.R);
                return false;
            } else if (ContextCompat.checkSelfPermission(viewerActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                viewerActivity.X.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                return false;
            } else {
                String name = viewerActivity.R;
                ImageLoader.l(viewerActivity, null, localImageFile, name);
                return false;
            }
        } else {
            return false;
        }
    }
}
