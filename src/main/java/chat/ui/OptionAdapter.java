/*
 * Lists a card message's options as checkbox rows read from a JSON array, where each object has a
 * value and an optional label. The selection lives in the owning card holder's selectedValues
 * list, not in the adapter. So binding a row checks its box when an equal value is in that list,
 * and re-renders the responded labels. Each row gets two click listeners, one on the whole row and
 * one on the checkbox, built from the same value, holder and label.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;

public final class OptionAdapter extends RecyclerView.Adapter {

    /**
     * A null array gives zero rows. Replacing the array takes effect only after the RecyclerView
     * is told the data changed.
     */
    public com.google.gson.JsonArray items;
    public final RespondedLabelsBinder listener;
    public final CardMessageViewHolder owner;

    public OptionAdapter(CardMessageViewHolder cardMessageViewHolder, com.google.gson.JsonArray jsonArray, RespondedLabelsBinder respondedLabelsBinder) {
        this.owner = cardMessageViewHolder;
        this.items = jsonArray;
        this.listener = respondedLabelsBinder;
    }

    @Override
    public final int getItemCount() {
        com.google.gson.JsonArray jsonArray = this.items;
        return jsonArray == null ? 0 : jsonArray.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder myViewHolder, int position) {
        OptionViewHolder holder = (OptionViewHolder) myViewHolder;
        com.google.gson.JsonElement element = this.items.get(position);
        // Elements that are not JSON objects are skipped, so such a row keeps whatever it showed
        // before.
        if (element instanceof com.google.gson.JsonObject) {
            com.google.gson.JsonObject jsonObject = element.getAsJsonObject();
            String str = null;
            // Only an explicit JSON null gives a null label. The key itself must be present,
            // because Gson's get returns null for a missing key and the call after it would then
            // fail.
            if (!(jsonObject.get("label") instanceof com.google.gson.JsonNull)) {
                str = jsonObject.get("label").getAsString();
            }
            CardMessageViewHolder holderq = this.owner;
            // The "value" field is required. Whether a row counts as selected depends on Value
            // equality inside contains.
            Message.RespondedMessage.Value value = new Message.RespondedMessage.Value(jsonObject.get("value").getAsString(), str);
            holder.label.setText(str);
            ArrayList arrayList = holderq.selectedValues;
            if (!arrayList.contains(value)) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
                RespondedLabelsBinder respondedLabelsBinder = this.listener;
                // Each checked row re-renders labels from the whole selection, so with several
                // checked rows this runs once per bound row.
                respondedLabelsBinder.renderLabels(arrayList, respondedLabelsBinder);
            }
            holder.container.setOnClickListener(new DropdownOptionClickListener(this, value, holder, str));
            holder.checkBox.setOnClickListener(new OptionCheckListener(this, value, holder, str));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the option layout and looks up its three views once per holder; the label gets
        // the body typeface and a theme text colour.
        View inflate = views.ViewInflater.inflate(viewGroup, 2131427502, viewGroup, false);
        OptionViewHolder holder = new OptionViewHolder(inflate);
        holder.container = (RelativeLayout) inflate.findViewById(R.id.optionLayout);
        holder.checkBox = (AppCompatCheckBox) inflate.findViewById(R.id.optionCheckBox);
        TextView textView = (TextView) inflate.findViewById(R.id.optionLabel);
        holder.label = textView;
        textView.setTypeface(config.AppConfig.getFonts().bodyTypeface);
        textView.setTextColor(theme.ThemeUtils.resolveColor(textView.getContext(), 2130904369));
        return holder;
    }
}
