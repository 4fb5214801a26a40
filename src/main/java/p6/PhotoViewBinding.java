/*
 * Holds the two views of one image pager page as final fields, so callers reach the page root and
 * its zoomable photo without lookups.
 */
package p6;

import android.widget.LinearLayout;

import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

/**
 * The views of one image pager page: the page's root layout and the zoomable photo in it (the
 * pager inflates the page and finds the photo itself).
 */
public final class PhotoViewBinding {
    public final LinearLayout rootView;
    public final ZoomableImageView photoView;

    public PhotoViewBinding(LinearLayout rootView, ZoomableImageView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }
}
