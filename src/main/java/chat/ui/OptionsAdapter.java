/*
 * Shows each item as a tappable option row for a message holder. A row's text is looked up as a
 * string resource when the item's a() gives a positive value, and taken from b() otherwise.
 * Tapping a row passes its position, the host holder and that text to
 * CampaignSuggestionClickListener.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import colors.ColorResolver;
import dimens.DimenUtils;
import theme.ThemeUtils;

import java.util.List;

public final class OptionsAdapter extends RecyclerView.Adapter {
    public final BaseMessageViewHolder host;
    /**
     * May be null, in which case the list shows no rows.
     */
    public final List items;

    public OptionsAdapter(BaseMessageViewHolder host, List items) {
        super();
        this.host = host;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        OptionViewHolder2 holder = (OptionViewHolder2) baseViewHolder;
        com.zoho.livechat.android.modules.messages.domain.entities.b_2 listItem = null;
        if (this.items != null) {
            listItem = (com.zoho.livechat.android.modules.messages.domain.entities.b_2)this.items.get(position);
        }
        Integer textHash = listItem != null ? listItem.a() : null;
        String item = null;
        // A null, zero or negative a() falls back to b(); for example, a() returning 0 shows the
        // text from b().
        if (textHash != null && listItem.a().intValue() > 0) {
            item = this.host.getContext().getString(listItem.a().intValue());
        } else if (listItem != null) {
            item = listItem.b();
        }
        holder.titleView.setText(item);
        // The listener keeps the position captured at bind time.
        holder.container.setOnClickListener(new CampaignSuggestionClickListener(position, this.host, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMessageViewHolder host = this.host;
        final View view = host.getLayoutInflater().inflate(2131427498, parent, false);
        OptionViewHolder2 holder = new OptionViewHolder2(view);
        // The row's outer layout gets a bordered background with the option corner radius, a 1.5
        // dp border and two theme colours, set once per holder.
        View findView = view.findViewById(2131231753);
        ((LinearLayout) findView).setBackground(ThemeUtils.createBorderDrawable(BaseMessageViewHolder.getOptionCornerRadius(), ColorResolver.resolveColor(host.getContext(), 2130904189, -1.0F), DimenUtils.dpToPx(1.5F), ColorResolver.resolveColor(host.getContext(), 2130904190, -1.0F)));
        findView = view.findViewById(2131231755);
        holder.container = (RelativeLayout) findView;
        findView = view.findViewById(2131231754);
        holder.titleView = (TextView) findView;
        return holder;
    }

}
