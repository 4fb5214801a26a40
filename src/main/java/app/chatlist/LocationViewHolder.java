/*
 * Holds the views of one place row, which LocationAdapter.onCreateViewHolder fills in: the
 * container shown only on the first row, the clickable area, the icon, the title and the distance
 * text.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LocationViewHolder extends RecyclerView.ViewHolder {
	public RelativeLayout container;
	public LinearLayout clickTarget;
	public ImageView icon;
	public TextView titleText;
	public TextView distanceText;

	public LocationViewHolder(View view) {
		super(view);
	}
}
