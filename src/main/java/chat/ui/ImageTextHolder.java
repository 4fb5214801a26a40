/*
 * Holds the views of one resource row. At construction it tints the root layout from a theme
 * attribute, applies the title typeface and keeps the icon view and the handler passed in.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

public final class ImageTextHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final MobilistenTextView titleView;
    /**
     * Stored as given; nothing in this class calls it.
     */
    public final app.knowledgebase.ResourceHandler handler;

    public ImageTextHolder(View view, app.knowledgebase.ResourceHandler handler) {
        super(view);
        this.handler = handler;
        View findViewById = view.findViewById(R.id.RootLayout);
        android.support.v4.media.session.f_2.y((ConstraintLayout) findViewById, theme.ThemeUtils.resolveColor(view.getContext(), 2130904083), null, null, 0, 30);
        View findViewById2 = view.findViewById(R.id.Title);
        this.titleView = (MobilistenTextView) findViewById2;
        this.titleView.setTypeface(config.AppConfig.getFonts().titleTypeface);
        View findViewById3 = view.findViewById(R.id.resourceIcon);
        this.imageView = (ImageView) findViewById3;
    }
}
