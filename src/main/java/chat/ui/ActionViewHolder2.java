/*
 * Holds the views of an action card row and styles them once, when the holder is built. The two
 * veil views at the card's edges get left-to-right gradients between a theme color and a fully
 * transparent copy of it. The bubble layout, 8 dp, 0, 1.5 dp and a second theme color are passed
 * to a helper. Clicks on the close button go to an ActionClickListener that holds this holder and
 * the chat fragment.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ProgressBar;

import app.chat.ui.ActionClickListener;
import app.chat.ui.ChatFragment;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import dimens.DimenUtils;
import theme.ThemeUtils;
import androidx.core.graphics.ColorUtils;

public final class ActionViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * The constructor does not set this, so it stays null until a caller assigns it.
     */
    public Message message;
    public final View container;
    public final View dismissButton;
    public final ProgressBar progressBar;

    public ActionViewHolder2(View view, ChatFragment chatFragment) {
        super(view);
        this.container = view;
        View viewFindViewById = view.findViewById(R.id.action_card_layout_veil_begin_view);
        View viewFindViewById2 = view.findViewById(R.id.action_card_layout_veil_end_view);
        View viewFindViewById3 = view.findViewById(R.id.action_card_layout_bubble_layout);
        View viewFindViewById4 = view.findViewById(R.id.action_card_layout_button_close);
        this.dismissButton = viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.action_card_layout_progress_loader);
        this.progressBar = (ProgressBar) viewFindViewById5;
        Context context = view.getContext();
        int color = ThemeUtils.getColorWithAlpha(context, 2130904409, -1.0f);
        // The alpha-0 copy keeps the same hue, so each gradient fades out to nothing instead of
        // shifting toward another color.
        int transparentColor = ColorUtils.setAlphaComponent(color, 0);
        // The begin veil runs from transparent to the color and the end veil runs the reverse way,
        // so the two mirror each other across the bubble.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{transparentColor, color});
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, transparentColor});
        viewFindViewById.setBackground(gradientDrawable);
        viewFindViewById2.setBackground(gradientDrawable2);
        int eightDp = DimenUtils.dpToPx(8);
        Integer num = 0;
        int oneAndHalfDp = DimenUtils.dpToPx(1.5f);
        Context context2 = view.getContext();
        android.support.v4.media.session.f_2.a(viewFindViewById3, eightDp, num, oneAndHalfDp, ThemeUtils.getColorWithAlpha(context2, 2130903301, -1.0f), false);
        // The listener gets this holder, the code 3 and the fragment; it is set once here, not on
        // each bind.
        this.dismissButton.setOnClickListener(new ActionClickListener(this, 3, chatFragment));
    }
}
