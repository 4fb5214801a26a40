package app.chatlist;

import S1.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds the status dot, name and spinner for one department row.
 */
public final class DepartmentViewHolder extends BaseViewHolder {
	public ImageView icon;
	public TextView nameText;
	public CircularProgressIndicator loadingIndicator;

	public DepartmentViewHolder(View view) {
		super(view);
	}
}
