/*
 * Shows each string in a Gson JsonArray as a selectable chip row. The selected row is the one
 * whose prefix, plus a space, plus its value equals selection.owner. onCreateViewHolder inflates
 * the row into a HeaderViewHolder and records the label's original text colours. onBindViewHolder
 * then draws either a filled, selected background with white text or an outlined background with
 * those recorded colours. Each bind attaches a FilterChipClickListener that carries the adapter,
 * the value and the holder.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import theme.ThemeUtils;
import views.ViewInflater;
import app.util.JsonUtils;
import config.AppConfig;

import java.util.WeakHashMap;

public final class SelectableItemAdapter extends RecyclerView.Adapter {

	public final MultiTypeListAdapter selection;
	public final String prefix;
	public final com.google.gson.JsonArray items;
	/**
	 * Keyed weakly by label view, so an entry goes away once nothing else references its view.
	 */
	private final WeakHashMap<TextView, ColorStateList> defaultTextColors = new WeakHashMap<>();

	public SelectableItemAdapter(MultiTypeListAdapter selection, String prefix, com.google.gson.JsonArray items) {
		this.selection = selection;
		this.prefix = prefix;
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		com.google.gson.JsonArray itemArray = items;
		if (itemArray == null) {
			return 0;
		}
		return itemArray.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
		String stringValue = JsonUtils.asString((com.google.gson.JsonElement) items.get(position));
		headerViewHolder.labelView.setText(stringValue);
		// selection.owner must be a non-null String. With prefix "Size" and value "M", the row is
		// selected only when owner is "Size M".
		boolean equals = ((String) selection.owner).equals(prefix + " " + stringValue);
		LinearLayout linearLayout = headerViewHolder.container;
		if (equals) {
			Context context = headerViewHolder.itemView.getContext();
			Drawable gradientDrawable = new GradientDrawable();
			((GradientDrawable) gradientDrawable).setCornerRadius(AppConfig.dpToPx(4.0f));
			int primaryColor = ThemeUtils.resolveColor(context, 2130903301);
			((GradientDrawable) gradientDrawable).setColor(primaryColor);
			linearLayout.setBackground(gradientDrawable);
			headerViewHolder.labelView.setTextColor(Color.WHITE);
		} else {
			Context context2 = linearLayout.getContext();
			Drawable gradientDrawable2 = new GradientDrawable();
			((GradientDrawable) gradientDrawable2).setCornerRadius(AppConfig.dpToPx(4.0f));
			((GradientDrawable) gradientDrawable2).setStroke(1, Color.parseColor("#545454"));
			linearLayout.setBackground(gradientDrawable2);
			// Restoring the recorded colours undoes any white text a reused holder carries over
			// from a selected row. With no recorded entry, the colour is left as it is.
			ColorStateList defaultColors = defaultTextColors.get(headerViewHolder.labelView);
			if (defaultColors != null) {
				headerViewHolder.labelView.setTextColor(defaultColors);
			}
		}
		FilterChipClickListener filterChipClickListener = new FilterChipClickListener(this, stringValue, headerViewHolder);
		headerViewHolder.row.setOnClickListener(filterChipClickListener);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = ViewInflater.inflate(viewGroup, 2131427549, viewGroup, false);
		HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
		headerViewHolder.container = (LinearLayout) view.findViewById(2131231770);
		headerViewHolder.row = (RelativeLayout) view.findViewById(2131231775);
		headerViewHolder.labelView = (TextView) view.findViewById(2131231772);
		headerViewHolder.labelView.setTypeface(AppConfig.getTypefaces().bodyTypeface);
		// The colours are captured here, before any bind turns the text white, so the map holds
		// the layout's own colours.
		defaultTextColors.put(headerViewHolder.labelView, headerViewHolder.labelView.getTextColors());
		return headerViewHolder;
	}
}
