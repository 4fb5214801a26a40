/*
 * Shows tappable suggestion options in a RecyclerView. Each option is either a Gson LinkedTreeMap
 * carrying "id" and "text", or any other object, which is shown in its string form.
 * onCreateViewHolder inflates view_option, gives the option layout a themed background and caches
 * the container and label on an OptionViewHolder3. onBindViewHolder fills in the label and
 * attaches a SuggestionClickListener that carries the text and id to the owning
 * BaseMessageViewHolder.
 */
package chat.ui;

import results.CoroutineUtils;
import dimens.DimenUtils;
import theme.ThemeUtils;
import themes.ThemeColors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OptionAdapter2 extends RecyclerView.Adapter {
    public final BaseMessageViewHolder owner;
    /**
     * Elements are mixed, maps parsed from JSON objects or plain values, and the list itself may
     * be null.
     */
    public final List<Object> options;

    public OptionAdapter2(BaseMessageViewHolder owner, List<Object> options) {
        this.owner = owner;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        List<Object> list = this.options;
        return CoroutineUtils.safeSize(list != null ? Integer.valueOf(list.size()) : null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String text;
        OptionViewHolder3 optionViewHolder3 = (OptionViewHolder3) holder;
        List<Object> list = this.options;
        Object item = list != null ? list.get(position) : null;
        // Plain options have no id, so they carry an empty string.
        String id = "";
        if (item instanceof LinkedTreeMap) {
            LinkedTreeMap option = (LinkedTreeMap) item;
            // String.valueOf turns a missing key into the text "null", so a map without "text"
            // shows "null" as its label.
            id = String.valueOf(option.get("id"));
            text = String.valueOf(option.get("text"));
        } else {
            // A plain item is shown through String.valueOf, so a null item, or any item from a
            // null list, becomes "null".
            text = String.valueOf(item);
        }
        optionViewHolder3.label.setText(text);
        // Replaced on each bind so a recycled row never sends a previous option.
        optionViewHolder3.container.setOnClickListener(new SuggestionClickListener(this.owner, text, id, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseMessageViewHolder baseMessageViewHolder = this.owner;
        View view = baseMessageViewHolder.getInflater().inflate(R.layout.view_option, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        OptionViewHolder3 optionViewHolder3 = new OptionViewHolder3(view);
        View optionLayout = view.findViewById(R.id.option_layout);
        Intrinsics.checkNotNullExpressionValue(optionLayout, "findViewById(...)");
        // Built once per holder from the shared corner radius, the operator text-background
        // colour, a 1.5 dp size and the operator text colour.
        int backgroundColor = ThemeColors.getColor(baseMessageViewHolder.getContext(), Integer.valueOf(R.attr.operatorChatTxtBgColor), -1.0f);
        ((LinearLayout) optionLayout).setBackground(ThemeUtils.createBackground(BaseMessageViewHolder.getCornerRadius(), backgroundColor, DimenUtils.dpToPx(1.5f), ThemeColors.getColor(baseMessageViewHolder.getContext(), Integer.valueOf(R.attr.operatorChatTxtColor), -1.0f)));
        // The container is found through a raw resource id and cast to RelativeLayout, so the
        // layout must declare it with that type.
        View containerView = view.findViewById(2131231755);
        Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(...)");
        optionViewHolder3.container = (RelativeLayout) containerView;
        View labelView = view.findViewById(R.id.label);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        optionViewHolder3.label = (TextView) labelView;
        return optionViewHolder3;
    }
}
