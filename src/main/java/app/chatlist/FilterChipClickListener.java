/*
 * Toggles a filter chip on click. The shared selection's owner string is compared with the key
 * "prefix value". Clicking the chip that already holds the key clears the owner to "", and
 * clicking any other chip stores its key. Only the clicked chip's container and label are
 * restyled, and the selection is then refreshed.
 */
package app.chatlist;

import config.AppConfig;
import theme.ThemeUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.WeakHashMap;

public final class FilterChipClickListener implements View.OnClickListener {
    /**
     * Supplies the shared selection and the prefix that is combined with value to build the key.
     */
    public final SelectableItemAdapter filter;
    public final String value;
    /**
     * The views restyled on click, which belong to the clicked chip only.
     */
    public final HeaderViewHolder holder;

    public FilterChipClickListener(SelectableItemAdapter filter, String value, HeaderViewHolder holder) {
        this.filter = filter;
        this.value = value;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Clicking the selected chip clears the selection, any other chip selects it
        if (((String) filter.selection.owner).equals(filter.prefix + " " + value)) {
            filter.selection.owner = "";
            Context context = holder.container.getContext();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(AppConfig.dpToPx(4.0f));
            // The unselected style is a 1px grey outline. The label goes back to the theme's
            // primary text colour.
            gradientDrawable.setStroke(1, Color.parseColor("#545454"));
            holder.container.setBackground(gradientDrawable);
            holder.labelView.setTextColor(ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary));
        } else {
            // The selected style is a filled rounded shape in the theme's colour with a white
            // label.
            filter.selection.owner = filter.prefix + " " + value;
            Context context = holder.itemView.getContext();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(AppConfig.dpToPx(4.0f));
            gradientDrawable.setColor(ThemeUtils.resolveColor(context, 2130903301));
            holder.container.setBackground(gradientDrawable);
            holder.labelView.setTextColor(Color.WHITE);
        }
        // Runs after owner is updated, so the refresh sees the new selection.
        filter.selection.refresh();
    }
}
