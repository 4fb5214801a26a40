/*
 * Shows a display card's links, one text row per link. Each row is a plain TextView built in code
 * with the chat bubble's paddings and the theme colour. At bind it shows the link's text or, when
 * that is empty, the address, and opens the address on a tap.
 */
package chat.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;

import theme.ThemeUtils;

/**
 * The links of a display card (DisplayCardHolder), one row each: the link's text (its address
 * when it has none); a tap opens the address.
 */
public final class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.LinkRow> {
    public final DisplayCardHolder holder;
    public final List<Message.Meta.DisplayCard.Link> links;

    public LinksAdapter(DisplayCardHolder holder, List<Message.Meta.DisplayCard.Link> links) {
        this.holder = holder;
        this.links = links;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return this.links == null ? 0 : this.links.size();
    }

    @Override
    public LinkRow onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built in code rather than from a layout: it fills the width and wraps its
        // height.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The vertical padding is read once and used for top and bottom; the horizontal padding is
        // used for left and right.
        int padding = BaseMessageViewHolder.verticalPadding();
        textView.setPadding(BaseMessageViewHolder.horizontalPadding(), padding, BaseMessageViewHolder.horizontalPadding(), padding);
        textView.setTextColor(ThemeUtils.getThemeColor(parent.getContext()));
        return new LinkRow(textView);
    }

    @Override
    public void onBindViewHolder(LinkRow row, int position) {
        Message.Meta.DisplayCard.Link link = this.links.get(position);
        String text = link.getText();
        // For example, a link with text null or "" and a given address shows that address, while a
        // link with text "Docs" shows "Docs".
        row.textView.setText(text == null || text.isEmpty() ? link.getUrl() : text);
        // The listener is set again on every bind because rows are recycled; each lambda holds the
        // link for this position.
        row.textView.setOnClickListener(view -> LiveChatUtil.openUrl(link.getUrl()));
    }

    public static final class LinkRow extends RecyclerView.ViewHolder {
        public final TextView textView;

        public LinkRow(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
