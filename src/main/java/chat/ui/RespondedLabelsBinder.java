/*
 * Draws the selected values of a card message as removable chips in a flow layout, with a
 * placeholder shown while there are none. renderLabels first clears the flow and resets the
 * placeholder and the label text color. If the holder's respondedValue has a non-empty label and
 * is not yet in the shared list, it adds the value, draws its chip and calls itself again. That
 * second call draws every list entry with a LabelRepeatClickListener carrying its index. The list
 * passed in is the same one those listeners later change.
 */
package chat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.ArrayList;

import config.AppConfig;
import theme.ThemeUtils;

public final class RespondedLabelsBinder {

    public final CardMessageViewHolder owner;
    public final FlowLayout labelFlow;
    public final View placeholderView;
    public final TextView labelText;

    public RespondedLabelsBinder(CardMessageViewHolder owner, FlowLayout labelFlow, View placeholderView, TextView labelText){
        this.owner=owner;
        this.labelFlow=labelFlow;
        this.placeholderView=placeholderView;
        this.labelText=labelText;
    }

    /**
     * binder is used for the recursive call and handed to each LabelRepeatClickListener, which
     * passes it back here, so callers pass this same instance.
     */
    public final void renderLabels(final ArrayList<Message.RespondedMessage.Value> list , RespondedLabelsBinder binder) {
        CardMessageViewHolder holder=owner;
        Message.RespondedMessage.Value respondedValue = holder.respondedValue;
        FlowLayout flow = labelFlow;
        // Every call starts from an empty flow, a visible placeholder and the tertiary text color,
        // so an empty list ends with only the placeholder showing.
        flow.removeAllViews();
        View placeholder = placeholderView;
        placeholder.setVisibility(View.VISIBLE);
        flow.setVisibility(View.GONE);
        TextView text = labelText;
        text.setTextColor(ThemeUtils.resolveColor(text.getContext(), android.R.attr.textColorTertiary));
        View itemView = holder.itemView;
        {
            if (respondedValue != null && respondedValue.getLabel() != null && respondedValue.getLabel().length() > 0) {
                // This branch runs at most once per value. After the add, the recursive call finds
                // respondedValue in the list and goes straight to the loop, which starts again
                // from an empty flow.
                if (!list.contains(respondedValue)) {
                    list.add(respondedValue);
                    text.setTextColor(ThemeUtils.resolveColor(text.getContext(), 2130903301));
                    View labelItem = LayoutInflater.from(itemView.getContext()).inflate(2131427479, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout container = (LinearLayout) labelItem.findViewById(R.id.label_container);
                    container.setLayoutParams(params);
                    int labelColor = ThemeUtils.resolveColor(container.getContext(), 2130904324);
                    container.setBackground(ThemeUtils.createRoundedDrawable(AppConfig.dpToPx(20), labelColor, AppConfig.dpToPx(1.5f), ThemeUtils.resolveColor(container.getContext(), 2130904338)));
                    ImageView removeIcon = (ImageView) labelItem.findViewById(R.id.remove_label);
                    removeIcon.setColorFilter(
                            ThemeUtils.resolveColor(removeIcon.getContext(), 2130904113));
                    TextView label = (TextView) labelItem.findViewById(R.id.label);
                    label.setTextColor(ThemeUtils.resolveColor(label.getContext(), android.R.attr.textColorPrimary));
                    label.setTypeface(AppConfig.getFonts().typeface);
                    label.setText(respondedValue.getLabel());
                    // INVISIBLE rather than GONE, so the placeholder keeps its space while chips
                    // are shown.
                    placeholder.setVisibility(View.INVISIBLE);
                    flow.setVisibility(View.VISIBLE);
                    flow.addView(labelItem);
                    removeIcon.setOnClickListener(new LabelSelectListener(holder, list, respondedValue));
                    binder.renderLabels(list,binder);
                    return;
                }
            }
        }

        // Example: with [A, B] the loop inflates two chips. B's remove icon gets index 1, so its
        // listener reads B from the list on tap.
        int index = 0;
        while (index < list.size()) {
            // Set on each pass. With an empty list the loop never runs and the text keeps the
            // tertiary color set above.
            text.setTextColor(ThemeUtils.resolveColor(text.getContext(), 2130903301));
            View labelItem = LayoutInflater.from(itemView.getContext()).inflate(2131427479, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout container = (LinearLayout) labelItem.findViewById(R.id.label_container);
            container.setLayoutParams(params);
            int labelColor = ThemeUtils.resolveColor(container.getContext(), 2130904324);
            container.setBackground(ThemeUtils.createRoundedDrawable(AppConfig.dpToPx(20), labelColor, AppConfig.dpToPx(1.5f), ThemeUtils.resolveColor(container.getContext(), 2130904338)));
            ImageView removeIcon = (ImageView) labelItem.findViewById(R.id.remove_label);
            removeIcon.setColorFilter(ThemeUtils.resolveColor(removeIcon.getContext(), 2130904113));
            TextView label = (TextView) labelItem.findViewById(R.id.label);
            label.setTextColor(ThemeUtils.resolveColor(label.getContext(), android.R.attr.textColorPrimary));
            label.setTypeface(AppConfig.getFonts().typeface);
            label.setText(list.get(index).getLabel());
            placeholder.setVisibility(View.INVISIBLE);
            flow.setVisibility(View.VISIBLE);
            flow.addView(labelItem);
            // Each listener keeps the index from the time of drawing. A re-render after any
            // removal assigns new indexes.
            removeIcon.setOnClickListener(new LabelRepeatClickListener(holder, list, index, binder));
            ++index;
        }

    }

}
