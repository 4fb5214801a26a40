/*
 * Binds a list of Channel.Department entries into RecyclerView rows, each showing a status dot,
 * the department name and a hidden progress indicator. onCreateViewHolder inflates the row and
 * caches its views in a DepartmentViewHolder. onBindViewHolder draws a new dot bitmap on each
 * bind, picks its colour from the department's engaged and online flags, and attaches an
 * ActionClickListener that receives the adapter, the holder and the department. Callers set the
 * public listener and departments fields directly, and a null departments list gives zero rows.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chat.messageactions.ActionClickListener;
import theme.ThemeUtils;
import views.ViewInflater;
import Rb.FragmentCallback;
import config.AppConfig;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.util.List;

public final class DepartmentAdapter extends RecyclerView.Adapter {

	public FragmentCallback listener;
	public List departments;

	@Override
	public final int getItemCount() {
		List list = departments;
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
		Channel.Department department = (Channel.Department) departments.get(position);
		// The dot bitmap is 24 dp square, and the circle is centred at 12 dp with a 10 dp radius,
		// which leaves a 2 dp transparent margin on each side.
		Bitmap bitmap = Bitmap.createBitmap(AppConfig.dpToPx(24.0f), AppConfig.dpToPx(24.0f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setStrokeWidth(10.0f);
		paint.setStyle(Paint.Style.FILL);
		// Engaged wins over online, so a department with both flags TRUE gets the engaged colour.
		// A null flag counts as false, so a null department or null flags fall through to the
		// colour resolved for the offline case.
		if (department == null) {
			int offlineColor = ThemeUtils.resolveColor(departmentViewHolder.icon.getContext(), 2130904200);
			paint.setColor(offlineColor);
		} else if (department.isEngaged() != null && department.isEngaged() == Boolean.TRUE) {
			int engagedColor = ThemeUtils.resolveColor(departmentViewHolder.icon.getContext(), 2130904199);
			paint.setColor(engagedColor);
		} else if (department.isOnline() != null && department.isOnline() == Boolean.TRUE) {
			int onlineColor = ThemeUtils.resolveColor(departmentViewHolder.icon.getContext(), 2130904198);
			paint.setColor(onlineColor);
		} else {
			int offlineColor = ThemeUtils.resolveColor(departmentViewHolder.icon.getContext(), 2130904200);
			paint.setColor(offlineColor);
		}
		canvas.drawCircle(AppConfig.dpToPx(12.0f), AppConfig.dpToPx(12.0f), AppConfig.dpToPx(10.0f), paint);
		departmentViewHolder.icon.setImageBitmap(bitmap);
		// A null department passes the colour step and is shown with an empty name.
		String strUnescapeHtml = department != null ? LiveChatUtil.unescapeHtml(department.getName()) : null;
		if (strUnescapeHtml != null) {
			departmentViewHolder.nameText.setText(strUnescapeHtml);
		} else {
			departmentViewHolder.nameText.setText(department != null ? department.getName() : null);
		}
		// The indicator is hidden on every bind, so a reused holder never keeps a spinner shown on
		// another row.
		departmentViewHolder.loadingIndicator.setVisibility(View.GONE);
		// Kind 2 is passed to ActionClickListener together with the department, which may be null.
		departmentViewHolder.itemView.setOnClickListener(new ActionClickListener(this, departmentViewHolder, department, 2));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = ViewInflater.inflate(viewGroup, 2131427474, viewGroup, false);
		DepartmentViewHolder departmentViewHolder = new DepartmentViewHolder(view);
		departmentViewHolder.icon = (ImageView) view.findViewById(2131231494);
		departmentViewHolder.nameText = (TextView) view.findViewById(2131231334);
		departmentViewHolder.loadingIndicator = (CircularProgressIndicator) view.findViewById(2131231555);
		// The indicator colour is the accent colour of a context wrapped in the SalesIQ style for
		// the current theme mode. It is set once per holder, not once per bind.
		Context themedContext = new ContextThemeWrapper(view.getContext(), ZohoSalesIQ.getStyleForCurrentThemeMode());
		departmentViewHolder.loadingIndicator.setIndicatorColor(ThemeUtils.resolveAccentColor(themedContext));
		return departmentViewHolder;
	}
}
