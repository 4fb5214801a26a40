/*
 * Holds the icon, name text and loading indicator views of one department row.
 * DepartmentAdapter.onCreateViewHolder assigns these fields after construction.
 */
package app.chatlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class DepartmentViewHolder extends RecyclerView.ViewHolder {
	public ImageView icon;
	public TextView nameText;
	public CircularProgressIndicator loadingIndicator;

	public DepartmentViewHolder(View view) {
		super(view);
	}
}
