/*
 * Lists places as RecyclerView rows, each with a title, a distance text and an icon, and greys out
 * and disables rows that lie beyond maxDistance from userLocation. Callers set items,
 * userLocation, maxDistance and listener directly, then call refresh to rebind every row.
 * onCreateViewHolder caches the row views and applies typefaces and an icon background tint once
 * per holder. onBindViewHolder picks the title, computes the distance, and then either enables the
 * row with a ChatItemClickListener or disables it.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.PorterDuff;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ui2.ChatLayoutListener;
import app.maps.wrapper.ChatItemClickListener;
import theme.ThemeUtils;
import views.ViewInflater;
import config.AppConfig;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class LocationAdapter extends RecyclerView.Adapter {

	public ChatLayoutListener listener;
	public LatLng userLocation;
	public ArrayList items;
	public Double maxDistance;

	public LocationAdapter() {
	}

	/** The places (items) changed: every row is bound again. */
	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		LocationViewHolder viewHolder = (LocationViewHolder) holder;
		com.zoho.livechat.android.models.c_2 item = (com.zoho.livechat.android.models.c_2) items.get(position);
		// Only the first row shows the container view, and every later row hides it.
		if (position == 0) {
			viewHolder.container.setVisibility(View.VISIBLE);
		} else {
			viewHolder.container.setVisibility(View.GONE);
		}
		// The title is the first non-empty value of g, d, e and f, in that order. When all four
		// are null or empty, this call does not set the title.
		if (item.g != null && item.g.length() > 0) {
			viewHolder.titleText.setText(item.g);
		} else {
			if (item.d != null && item.d.length() > 0) {
				viewHolder.titleText.setText(item.d);
			} else {
				if (item.e != null && item.e.length() > 0) {
					viewHolder.titleText.setText(item.e);
				} else {
					if (item.f != null && item.f.length() > 0) {
						viewHolder.titleText.setText(item.f);
					}
				}
			}
		}
		viewHolder.distanceText.setText(item.h);
		Location location = new Location("point A");
		Location location_2 = new Location("point B");
		LatLng latLng = userLocation;
		// Without userLocation both points stay at latitude and longitude 0, so the distance is 0
		// and the row is never disabled. item.a and item.b must parse as doubles, or parseDouble
		// throws NumberFormatException.
		if (latLng != null) {
			location.setLatitude(latLng.latitude);
			location.setLongitude(userLocation.longitude);
			location_2.setLatitude(Double.parseDouble(item.a));
			location_2.setLongitude(Double.parseDouble(item.b));
		}
		// distanceTo returns metres, so this value is in kilometres.
		float distance = location.distanceTo(location_2) / 1000.0f;
		Double maxDistance = this.maxDistance;
		ImageView imageView = viewHolder.icon;
		TextView textView = viewHolder.distanceText;
		TextView titleView = viewHolder.titleText;
		View clickTarget = viewHolder.clickTarget;
		// places beyond the allowed distance are shown disabled and cannot be picked
		if (maxDistance != null && maxDistance > 0.0 && distance > this.maxDistance / 1000.0) {
			clickTarget.setOnClickListener(null);
			int disabledTitleColor = ThemeUtils.resolveColor(titleView.getContext(), 2130904256);
			titleView.setTextColor(disabledTitleColor);
			int disabledTextColor = ThemeUtils.resolveColor(textView.getContext(), 2130904254);
			textView.setTextColor(disabledTextColor);
			int disabledIconColor = ThemeUtils.resolveColor(imageView.getContext(), 2130904251);
			imageView.setColorFilter(disabledIconColor);
			return;
		}
		// Colours are set in both branches because holders are reused, and a reused row may have
		// been disabled earlier.
		int titleColor = ThemeUtils.resolveColor(titleView.getContext(), 2130904257);
		titleView.setTextColor(titleColor);
		int textColor = ThemeUtils.resolveColor(textView.getContext(), 2130904255);
		textView.setTextColor(textColor);
		int iconColor = ThemeUtils.resolveColor(imageView.getContext(), 2130904253);
		imageView.setColorFilter(iconColor);
		clickTarget.setOnClickListener(new ChatItemClickListener(this, 2, item));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = ViewInflater.inflate(viewGroup, 2131427510, viewGroup, false);
		LocationViewHolder locationViewHolder = new LocationViewHolder(view);
		locationViewHolder.container = (RelativeLayout) view.findViewById(2131231618);
		TextView textView = (TextView) view.findViewById(2131231619);
		textView.setTypeface(AppConfig.getTypefaces().titleTypeface);
		locationViewHolder.clickTarget = (LinearLayout) view.findViewById(2131231623);
		locationViewHolder.icon = (ImageView) view.findViewById(2131231620);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(2131231621);
		int iconBackgroundColor = ThemeUtils.resolveColor(relativeLayout.getContext(), 2130904252);
		relativeLayout.getBackground().setColorFilter(iconBackgroundColor, PorterDuff.Mode.SRC_ATOP);
		locationViewHolder.titleText = (TextView) view.findViewById(2131231624);
		locationViewHolder.titleText.setTypeface(AppConfig.getTypefaces().bodyTypeface);
		locationViewHolder.distanceText = (TextView) view.findViewById(2131231622);
		locationViewHolder.distanceText.setTypeface(AppConfig.getTypefaces().bodyTypeface);
		return locationViewHolder;
	}
}
