/*
 * Holds the views of a resource row and fills in its view-count line. The fields start null and
 * are assigned from outside.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

import app.knowledgebase.ResourceHandler;

public final class ResourceViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public MobilistenTextView titleView;
    public MobilistenTextView statsView;
    public ResourceHandler handler;

    public ResourceViewHolder(View mView) {
        super(mView);
    }

    public final void bindStats(SalesIQResource.Data data) {
        if (data.getStats() != null) {
            // There are three cases by count: above 1 uses one format string, exactly 1 another,
            // and 0 or below a fixed string. With no stats the text is left unchanged.
            if (data.getStats().getViewed() > 1) {
                statsView.setText(String.format(statsView.getContext().getString(2131820590), data.getStats().getViewed()));
            } else if (data.getStats().getViewed() == 1) {
                statsView.setText(String.format(statsView.getContext().getString(2131820591), data.getStats().getViewed()));
            } else {
                statsView.setText(statsView.getContext().getString(2131820925));
            }
        }
    }
}
