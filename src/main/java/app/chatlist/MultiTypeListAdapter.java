package app.chatlist;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.chat.ui.ActionClickListener;
import fonts.FontProvider;
import chat.ui.ArticleCardHolder2;
import chat.ui.CardViewHolder;
import chat.ui.MessageViewHolder;
import layout.LayoutUtils;
import app.maps.wrapper.ChatItemClickListener;
import pickers.ColorPickListener;
import theme.ThemeUtils;
import app.chat.ui2.SlotViewHolder;
import app.chat.ui2.TimeZoneSearchFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class MultiTypeListAdapter extends RecyclerView.Adapter {

    // 0 colours, 1 attribute groups, 2 text messages, 3 app cards, any other value time zones
    public final int kind;

    public Object host;

    public Object data;

    /**
     * The time-slot list's pick (kind 1) as "group slot", for example "07/03/2025 10:00 AM"; empty
     * while nothing is picked. Its slot chips read and set it.
     */
    public Object owner;

    /**
     * The time-zone list is read from the fragment rather than from data; data holds the device's
     * default zone id so that entry can be marked.
     */
    public MultiTypeListAdapter(TimeZoneSearchFragment fragment) {
        this.kind = 4;
        this.host = fragment;
        this.data = TimeZone.getDefault().getID();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                ColorItemViewHolder colorItemViewHolder = new ColorItemViewHolder(LayoutUtils.inflate(viewGroup, R.layout.zoho_salesiq_pre_chat_meta_item_color, viewGroup, false));
                colorItemViewHolder.icon = (ImageView) colorItemViewHolder.itemView.findViewById(R.id.zs_color);
                colorItemViewHolder.label = (TextView) colorItemViewHolder.itemView.findViewById(R.id.zs_color_label);
                colorItemViewHolder.label.setTypeface(FontProvider.getInstance().bodyTypeface);
                return colorItemViewHolder;
            case 1:
                GridViewHolder gridViewHolder = new GridViewHolder(LayoutUtils.inflate(viewGroup, R.layout.livechat_attributes_layout_select, viewGroup, false));
                gridViewHolder.titleView = (TextView) gridViewHolder.itemView.findViewById(R.id.attribute_name);
                gridViewHolder.titleView.setTypeface(FontProvider.getInstance().titleTypeface);
                gridViewHolder.gridView = (RecyclerView) gridViewHolder.itemView.findViewById(R.id.grid_view);
                gridViewHolder.itemView.getContext();
                // A new layout manager per holder, since a RecyclerView manager cannot be shared
                // between grids.
                gridViewHolder.gridLayoutManager = new GridLayoutManager();
                return gridViewHolder;
            case 2:
                MessageViewHolder messageViewHolder = new MessageViewHolder(LayoutUtils.inflate(viewGroup, R.layout.chat_message_text_layout, viewGroup, false));
                messageViewHolder.contentLayout = (RelativeLayout) messageViewHolder.itemView.findViewById(R.id.zuiviewcontainer);
                TextView textView = (TextView) messageViewHolder.itemView.findViewById(R.id.zuikittext);
                messageViewHolder.titleView = textView;
                textView.setTypeface(FontProvider.getInstance().bodyTypeface);
                TextView textView2 = messageViewHolder.titleView;
                textView2.setTextColor(ThemeUtils.resolveColor(textView2.getContext(), R.attr.chat_message_otheruser_textcolor));
                return messageViewHolder;
            case 3:
                CardViewHolder cardViewHolder = new CardViewHolder(LayoutUtils.inflate(viewGroup, R.layout.app_card_preview, viewGroup, false));
                cardViewHolder.contentLayout = (LinearLayout) cardViewHolder.itemView.findViewById(R.id.app_card_content_layout);
                cardViewHolder.titleText = (TextView) cardViewHolder.itemView.findViewById(R.id.app_card_title_preview);
                cardViewHolder.titleText.setTypeface(FontProvider.getInstance().bodyTypeface);
                TextView textView3 = cardViewHolder.titleText;
                textView3.setTextColor(ThemeUtils.resolveColor(textView3.getContext(), R.attr.chat_section_header_textcolor));
                return cardViewHolder;
            default:
                // Time-zone rows get a holder that keeps this adapter, so binding can reach the
                // default zone id and the fragment.
                return new SlotViewHolder(this, LayoutUtils.inflate(viewGroup, R.layout.livechat_pre_chat_selectable_item, viewGroup, false));
        }
    }

    @Override
    public final int getItemCount() {
        Collection collection;
        switch (this.kind) {
            case 0:
                collection = (ArrayList) this.data;
                // A null list counts as empty, so the adapter can exist before data is assigned.
                if (collection == null) {
                    return 0;
                }
                break;
            case 1:
                collection = (ArrayList) this.data;
                if (collection == null) {
                    return 0;
                }
                break;
            case 2:
                collection = (List) this.data;
                if (collection == null) {
                    return 0;
                }
                break;
            case 3:
                collection = (ArrayList) this.data;
                if (collection == null) {
                    return 0;
                }
                break;
            default:
                // No null check here; the fragment's timeZones list must be set before the count
                // is asked for.
                collection = ((TimeZoneSearchFragment) this.host).timeZones;
                break;
        }
        return collection.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        switch (this.kind) {
            case 0:
                ColorItemViewHolder colorItemViewHolder = (ColorItemViewHolder) baseViewHolder;
                com.zoho.livechat.android.models.e_2 colorItem = (com.zoho.livechat.android.models.e_2) ((ArrayList) this.data).get(i);
                colorItemViewHolder.label.setText(colorItem.a);
                Context context = colorItemViewHolder.itemView.getContext();
                View view = colorItemViewHolder.itemView;
                Drawable drawableChangeDrawableColor = LiveChatUtil.changeDrawableColor(context, colorItem.b, ThemeUtils.resolveColor(view.getContext(), R.attr.salesiq_v2_color_selected_image_overlay));
                // The click listener is attached only when a host is present, so rows made without
                // a picker stay inert.
                if (((ColorPickListener) this.host) != null) {
                    colorItemViewHolder.itemView.setOnClickListener(new ChatItemClickListener(this, 1, colorItemViewHolder));
                }
                colorItemViewHolder.icon.setImageDrawable(drawableChangeDrawableColor);
                return;
            case 1:
                GridViewHolder gridViewHolder = (GridViewHolder) baseViewHolder;
                com.zoho.livechat.android.models.i_2 attributeGroup = (com.zoho.livechat.android.models.i_2) ((ArrayList) this.data).get(i);
                gridViewHolder.titleView.setText(attributeGroup.a);
                // Each bind builds a fresh inner adapter for the group, so recycled holders never
                // show a previous group's items.
                SelectableItemAdapter selectableItemAdapter = new SelectableItemAdapter(this, attributeGroup.a, attributeGroup.b);
                gridViewHolder.gridView.setLayoutManager(gridViewHolder.gridLayoutManager);
                gridViewHolder.gridView.setAdapter(selectableItemAdapter);
                return;
            case 2:
                MessageViewHolder messageViewHolder = (MessageViewHolder) baseViewHolder;
                com.google.gson.internal.LinkedTreeMap messageMap = (com.google.gson.internal.LinkedTreeMap) ((List) this.data).get(i);
                Iterator it = messageMap.keySet().iterator();
                // Only the first key of the map is used; an empty map leaves the holder showing
                // whatever it last held.
                if (it.hasNext()) {
                    String strKey = (String) it.next();
                    messageViewHolder.titleView.setText((String) messageMap.get(strKey));
                    messageViewHolder.contentLayout.setOnClickListener(new ActionClickListener(this, 10, strKey));
                    return;
                }
                return;
            case 3:
                CardViewHolder cardViewHolder = (CardViewHolder) baseViewHolder;
                com.zoho.livechat.android.models.b_2 cardItem = (com.zoho.livechat.android.models.b_2) ((ArrayList) this.data).get(i);
                // The title reads as M then L in parentheses, e.g. "Sales (3)".
                cardViewHolder.titleText.setText(cardItem.M + " (" + cardItem.L + ")");
                cardViewHolder.contentLayout.setOnClickListener(new ChatItemClickListener(this, 12, cardItem));
                return;
            default:
                SlotViewHolder slotViewHolder = (SlotViewHolder) baseViewHolder;
                Map map = (Map) ((TimeZoneSearchFragment) this.host).timeZones.get(i);
                String string = LiveChatUtil.getString(map.get("name"));
                MultiTypeListAdapter multiTypeListAdapter = slotViewHolder.adapter;
                // Matching is case-insensitive against the default zone id, e.g. "europe/london"
                // matches "Europe/London".
                if (((String) multiTypeListAdapter.data).equalsIgnoreCase(LiveChatUtil.getString(map.get("id")))) {
                    // The default zone's name is wrapped in the localized default-zone label.
                    string = ((TimeZoneSearchFragment) multiTypeListAdapter.host).getString(R.string.livechat_time_field_timezone_default, new Object[]{string});
                }
                slotViewHolder.titleView.setText(string);
                slotViewHolder.subtitleView.setText(LiveChatUtil.getString(map.get("gmt")));
                slotViewHolder.itemView.setOnClickListener(new ChatItemClickListener(slotViewHolder, 21, map));
                return;
        }
    }

    public MultiTypeListAdapter(ArticleCardHolder2 articleCardHolder2, List list) {
        this.kind = 2;
        this.host = articleCardHolder2;
        this.data = list;
    }

    /**
     * Sets neither host nor data, so the count stays 0 until data is assigned (except time zones).
     */
    public MultiTypeListAdapter(int kind) {
        this.kind = kind;
    }
}
