/*
 * Supplies Channel.Department rows to an AdapterView through BaseAdapter, inflating the same row
 * layout as DepartmentAdapter on each getView call. Each row gets a 24 dp bitmap with a filled
 * status circle, coloured only as online or offline. It also gets the department name,
 * HTML-unescaped whenever LiveChatUtil returns a value. fragment supplies the layout inflater and
 * must be set before getView runs, and departments must be non-null because getCount and getItem
 * read it directly.
 */
package app.chatlist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import theme.ThemeUtils;
import config.AppConfig;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;

public final class DepartmentListAdapter extends BaseAdapter {

	public FragmentActivity fragment;
	public List departments;

	/**
	 * Scales dp by the system display density and truncates the result. At density 2.75, 24 dp
	 * gives 66 px and 10 dp gives 27 px.
	 */
	public static int dpToPx(int dp) {
		return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
	}

	@Override
	public final int getCount() {
		return departments.size();
	}

	@Override
	public final Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		LayoutInflater layoutInflater = (LayoutInflater) fragment.getSystemService("layout_inflater");
		View viewInflate = layoutInflater.inflate(2131427474, null);
		ImageView imageView = (ImageView) viewInflate.findViewById(2131231494);
		TextView textView = (TextView) viewInflate.findViewById(2131231334);
		textView.setTypeface(AppConfig.getTypefaces().bodyTypeface);
		Channel.Department department = (Channel.Department) departments.get(position);
		Bitmap bitmap = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setStrokeWidth(10.0f);
		paint.setStyle(Paint.Style.FILL);
		// Only an online flag that is exactly Boolean.TRUE gives the online colour. A null
		// department and a null or false flag get the offline colour.
		if (department == null || department.isOnline() == null || department.isOnline() != Boolean.TRUE) {
			int offlineColor = ThemeUtils.resolveColor(imageView.getContext(), 2130904200);
			paint.setColor(offlineColor);
		} else {
			int onlineColor = ThemeUtils.resolveColor(imageView.getContext(), 2130904198);
			paint.setColor(onlineColor);
		}
		int center = dpToPx(12);
		canvas.drawCircle(center, center, dpToPx(10), paint);
		imageView.setImageBitmap(bitmap);
		// A null department keeps its dot, but the method returns before any name is set.
		if (department == null) {
			return viewInflate;
		}
		String strUnescapeHtml = LiveChatUtil.unescapeHtml(department.getName());
		if (strUnescapeHtml != null) {
			textView.setText(strUnescapeHtml);
		}
		else {
			textView.setText(department.getName());
		}
		return viewInflate;
	}
}
