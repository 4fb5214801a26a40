/*
 * Pages image attachments in a ViewPager, each page being a zoomable image view loaded from the
 * attachment's file. _items starts as an empty list and callers replace it. instantiateItem builds
 * a PhotoViewBinding, adds its root LinearLayout to the pager and returns that same layout as the
 * page key. isViewFromObject compares against that key by identity, and destroyItem removes it.
 * Each load goes through an ImageLoadListener of kind 0, which shows the drawable and calls
 * callback when an attachment's a value equals tag.
 */
package app.chatlist;

import app.util.Reflection;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.viewer.SwitchLambda;
import images.ImageLoader;
import androidx.core.content.res.ResourcesCompat;
import kotlin.collections.EmptyList;
import androidx.viewpager.widget.PagerAdapter;
import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import p6.PhotoViewBinding;

import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

import java.io.File;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {
	public List _items;

	public final String tag;
	public final SwitchLambda callback;

	public ImagePagerAdapter(String tag, SwitchLambda callback) {
		_items = EmptyList.INSTANCE;
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final void destroyItem(ViewGroup pager, int index, Object obj) {
		Intrinsics.checkNotNullParameter(obj, "item");
		pager.removeView((LinearLayout) obj);
	}

	@Override
	public final int getCount() {
		return _items.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup pager, int index) {
		LayoutInflater layoutInflaterInstance = LayoutInflater.from(pager.getContext());
		View viewInflate = layoutInflaterInstance.inflate(2131427469, null, false);
		ZoomableImageView zoomableImageView = (ZoomableImageView) com.bumptech.glide.d_2.h(viewInflate, 2131231004);
		// If the lookup returns null, an exception naming the missing resource is thrown instead
		// of binding a page without its image view.
		if (zoomableImageView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(2131231004)));
		}
		LinearLayout linearLayout = (LinearLayout) viewInflate;
		PhotoViewBinding binding = new PhotoViewBinding(linearLayout, zoomableImageView);
		zoomableImageView.setScaleType(ImageView.ScaleType.MATRIX);
		zoomableImageView.fitToScreen = false;
		zoomableImageView.setupZoom(zoomableImageView.getContext());
		zoomableImageView.invalidate();
		com.zoho.livechat.android.models.a_2 attachment = (com.zoho.livechat.android.models.a_2) _items.get(index);
		ImageLoader imageLoader = ImageLoader.INSTANCE;
		File file = attachment.f;
		// The listener receives the binding, this adapter and the attachment, in the order
		// ImageLoadListener kind 0 expects for holder, target and data.
		ImageLoadListener loadListener = new ImageLoadListener(binding, this, attachment, 0);
		String strAbsolutePath = file.getAbsolutePath();
		Resources resources = pager.getContext().getResources();
		Resources.Theme theme = pager.getContext().getTheme();
		ThreadLocal threadLocal = (ThreadLocal) Reflection.get(ResourcesCompat.class, "sTempTypedValue", null);
		ImageLoader.loadImage(zoomableImageView, file, null, false, false, loadListener,
				ResourcesCompat.getDrawable(resources, 2131035204, theme), null, strAbsolutePath, null, 2716);
		// The page is added to the pager before it is returned, as PagerAdapter requires of
		// instantiateItem.
		pager.addView(linearLayout);
		Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
		return linearLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(obj, "any");
		return view == obj;
	}

	@Override
	public final void setPrimaryItem(ViewGroup pager, int index, Object obj) {
		// When a page becomes primary, nothing happens beyond the null check on the page object.
		Intrinsics.checkNotNullParameter(obj, "item");
	}
}
