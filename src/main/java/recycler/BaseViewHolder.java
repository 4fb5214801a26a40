package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The common base of the SDK's list holders: a RecyclerView holder over one item view.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
