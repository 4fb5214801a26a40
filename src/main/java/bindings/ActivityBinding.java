/*
 * Keeps the image viewer screen's views in public final fields so callers reach them without
 * further lookups. The static inflate builds the layout with no parent and finds each child by its
 * id; the constructor only stores what it is given.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.ui.ImagePager;

/**
 * The views of the image viewer screen (layout image_viewer_activity): the toolbar and the
 * footer that a tap shows and hides, the pager of images, and the image the chat's thumbnail
 * turns into during the shared-element transition ("chatImageTransition"), shown only while the
 * pager is on the image opened from the chat.
 */
public final class ActivityBinding {
    public final FrameLayout root;
    public final View footer;
    public final AppCompatImageView imageView;
    public final ImagePager pager;
    public final Toolbar toolbar;

    public ActivityBinding(FrameLayout root, View footer, AppCompatImageView imageView, ImagePager pager, Toolbar toolbar) {
        this.root = root;
        this.footer = footer;
        this.imageView = imageView;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must set the root as
        // content itself; the cast needs the layout's root to be a FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.image_viewer_activity, null, false);
        // Each child is looked up by id in the new root; an id that is not found leaves that field
        // null instead of failing here.
        return new ActivityBinding(root, root.findViewById(R.id.image_viewer_footer),
                (AppCompatImageView) root.findViewById(R.id.image_viewer_image),
                (ImagePager) root.findViewById(R.id.image_viewer_pager),
                (Toolbar) root.findViewById(R.id.image_viewer_toolbar));
    }
}
