/*
 * Holds one row of a MultiTypeListAdapter list along with the adapter passed in. It finds the
 * row's title and subtitle text views once and gives both the app's primary typeface at
 * construction, so a recycled holder keeps that font.
 */
package app.chat.ui2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import app.chatlist.MultiTypeListAdapter;

import config.AppConfig;

public final class SlotViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final MultiTypeListAdapter adapter;
    public SlotViewHolder(MultiTypeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(2131231793);
        titleView.setTypeface(AppConfig.getInstance().primaryTypeface);
        subtitleView = itemView.findViewById(2131231792);
        subtitleView.setTypeface(AppConfig.getInstance().primaryTypeface);
    }
}
