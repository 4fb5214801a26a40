/*
 * Looks up a row's title, subtitle, time, background, divider and thumbnail views once, when the
 * holder is built. It styles the root layout with a theme color and applies the configured font to
 * the three text views. The ResourceHandler is only stored here.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

import config.AppConfig;
import app.knowledgebase.ResourceHandler;
import theme.ThemeUtils;

public final class MessageViewHolder2 extends RecyclerView.ViewHolder {
    public final ResourceHandler callbacks;
    public final MobilistenTextView titleView;
    public final MobilistenTextView subtitleView;
    public final MobilistenTextView timeView;
    public final View cardBackground;
    public final View divider;
    public final ImageView thumbnail;

    public MessageViewHolder2(View view, ResourceHandler resourceHandler) {
        super(view);
        this.callbacks = resourceHandler;
        // Each id must exist in the inflated layout with the type it is cast to. A wrong type
        // throws a ClassCastException here, and a missing text view fails when its typeface is
        // set.
        View findViewById = view.findViewById(2131231245);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById;
        android.support.v4.media.session.f_2.y(constraintLayout, ThemeUtils.getThemeColor(constraintLayout.getContext(), 2130904082), null, null, 0, 30);
        View findViewById2 = view.findViewById(2131231334);
        this.titleView = (MobilistenTextView) findViewById2;
        View findViewById3 = view.findViewById(2131231256);
        this.subtitleView = (MobilistenTextView) findViewById3;
        View findViewById4 = view.findViewById(2131231262);
        this.timeView = (MobilistenTextView) findViewById4;
        View findViewById5 = view.findViewById(2131231241);
        this.cardBackground = findViewById5;
        View findViewById6 = view.findViewById(2131231240);
        this.divider = findViewById6;
        // One typeface from the app font config is shared by all three text views; the thumbnail
        // is looked up afterwards and gets no styling.
        Typeface typeface = AppConfig.getFontConfig().typeface;
        this.timeView.setTypeface(typeface);
        this.titleView.setTypeface(typeface);
        this.subtitleView.setTypeface(typeface);
        View findViewById7 = view.findViewById(2131231250);
        this.thumbnail = (ImageView) findViewById7;
    }
}
