/*
 * A Glide RequestListener shared by three image loads, where kind picks the behaviour: 0 for pages
 * of ImagePagerAdapter, 1 for operator images reported to an OperatorImageListener, and any other
 * value for a floating action button image. holder, target and data are untyped and cast per kind,
 * so the caller must pass matching objects. For kind 0 these are a PhotoViewBinding, the adapter
 * and the attachment. For kind 1 they are a Boolean, the listener and a Drawable array, and
 * otherwise a fallback Drawable, a MobilistenToggleFAB and a SalesIQFloatingActionButton.
 */
package app.chatlist;

import android.graphics.drawable.Drawable;

import com.zoho.livechat.android.listeners.OperatorImageListener;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.ui.customviews.SalesIQFloatingActionButton;
import com.zoho.livechat.android.ui.customviews.ZoomableImageView;
import com.zoho.livechat.android.utils.LiveChatUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import kotlin.jvm.internal.Intrinsics;
import p6.PhotoViewBinding;
import com.bumptech.glide.load.engine.GlideException;

public final class ImageLoadListener implements RequestListener {

	public final Object holder;
	public final Object target;
	public final Object data;
	// selects which of the three callers this listener serves
	public final int kind;

	public ImageLoadListener(Object holder, Object target, Object data, int kind) {
		this.kind = kind;
		this.holder = holder;
		this.target = target;
		this.data = data;
	}

	@Override
	public final boolean onLoadFailed(GlideException exception, Object obj, Target loadTarget, boolean isFirstResource) {
		Object holderValue = holder;
		Object dataValue = data;
		Object targetValue = target;
		String str = null;
		switch (kind) {
			case 0: // pager image
				// After the message is logged, returning false lets Glide go on to the target's
				// own failure handling.
				Intrinsics.checkNotNullParameter(loadTarget, "target");
				StringBuilder imageLog = new StringBuilder("ImageTest, ImageAdapter, onLoadFailed ");
				if (exception != null) {
					str = exception.getMessage();
				}
				imageLog.append(str);
				LiveChatUtil.log(imageLog.toString());
				return false;
			case 1: // operator image
				// When holder is TRUE, a failed load still reports success using the first
				// drawable in data. Otherwise onFailure receives code 607.
				if ((Boolean) holderValue) {
					Drawable[] drawableArr = (Drawable[]) dataValue;
					Drawable firstDrawable = drawableArr[0];
					((OperatorImageListener) targetValue).onSuccess(firstDrawable);
				} else {
					((OperatorImageListener) targetValue).onFailure(607, "image loading failed");
				}
				// Returning true marks the failure as handled, so Glide does not call the target's
				// onLoadFailed.
				return true;
			default: // floating action button image
				Intrinsics.checkNotNullParameter(loadTarget, "target");
				StringBuilder fabLog = new StringBuilder("MobilistenCustomCoreFAB onLoadFailed: ");
				if (exception != null) {
					str = exception.getLocalizedMessage();
				}
				fabLog.append(str);
				LiveChatUtil.log(fabLog.toString());
				MobilistenToggleFAB fab = (MobilistenToggleFAB) targetValue;
				SalesIQFloatingActionButton salesIQFloatingActionButton = (SalesIQFloatingActionButton) dataValue;
				int toggleState = MobilistenToggleFAB.O0;
				// On failure, the fallback drawable from holder is put on both buttons the same
				// way a loaded image would be.
				Drawable fallbackDrawable = (Drawable) holderValue;
				fab.setBaseFabCustomImageDrawable(fallbackDrawable);
				salesIQFloatingActionButton.setImageDrawable(null);
				salesIQFloatingActionButton.setForeground(fallbackDrawable);
				return true;
		}
	}

	/**
	 * Always returns true, which tells Glide the listener has placed the resource itself. That is
	 * why each branch must put the drawable on its own view.
	 */
	@Override
	public final boolean onResourceReady(Object obj, Object model, Target resourceTarget, DataSource dataSource, boolean isFirstResource) {
		Object dataValue = data;
		Object targetValue = target;
		switch (kind) {
			case 0: // pager image
				Drawable pagerDrawable = (Drawable) obj;
				Intrinsics.checkNotNullParameter(model, "model");
				Intrinsics.checkNotNullParameter(dataSource, "dataSource");
				((ZoomableImageView) ((PhotoViewBinding) holder).photoView).setImageDrawable(pagerDrawable);
				ImagePagerAdapter imagePagerAdapter = (ImagePagerAdapter) targetValue;
				// The callback runs only when the adapter's tag equals the attachment's a value,
				// so only the matching page triggers it.
				if (Intrinsics.areEqual(imagePagerAdapter.tag, ((com.zoho.livechat.android.models.a_2) dataValue).a)) {
					imagePagerAdapter.callback.invoke();
					break;
				}
				break;
			case 1: // operator image
				Drawable operatorDrawable = (Drawable) obj;
				((OperatorImageListener) targetValue).onSuccess(operatorDrawable);
				break;
			default: // floating action button image
				Drawable fabDrawable = (Drawable) obj;
				Intrinsics.checkNotNullParameter(model, "model");
				Intrinsics.checkNotNullParameter(dataSource, "dataSource");
				MobilistenToggleFAB fab = (MobilistenToggleFAB) targetValue;
				SalesIQFloatingActionButton salesIQFloatingActionButton = (SalesIQFloatingActionButton) dataValue;
				int toggleState = MobilistenToggleFAB.O0;
				fab.setBaseFabCustomImageDrawable(fabDrawable);
				// The plain image drawable is cleared and the loaded drawable is shown as the
				// foreground instead.
				salesIQFloatingActionButton.setImageDrawable(null);
				salesIQFloatingActionButton.setForeground(fabDrawable);
				break;
        }
        return true;
    }
}
