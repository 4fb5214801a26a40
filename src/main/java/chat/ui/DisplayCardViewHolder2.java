/*
 * Binds a chat message shown as a display card: its text, an optional image or video preview with
 * provider, title and favicon, and a list of action buttons. The constructor finds and tints the
 * views once. bindMessage then hides the optional parts and shows only what the message's display
 * card provides. Action rows come from a new ActionsAdapter made on each bind and kept in
 * actionsAdapter, which ActionsAdapter.cardAdapter reads to refresh the card when a client action
 * finishes.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.viewer.ViewClickListener;
import config.AppConfig;
import images.ImageLoader;
import app.notification.ClientActionRegistry;
import app.chat.message.MessageContentRenderer;
import theme.ThemeUtils;
import app.chat.ui.ChatFragment;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class DisplayCardViewHolder2 extends BaseMessageViewHolder {
    public final ImageView imageView;
    public Message.e_2 cardType = null;
    public final LinearLayout actionsContainer;
    public final RecyclerView actionsList;
    /**
     * Created once and handed to actionsList on every bind that has actions.
     */
    public final LinearLayoutManager layoutManager;
    public final ChatFragment listener;
    /**
     * linkUrl and linkInfo are set only for video cards; other cards keep what an earlier bind
     * stored.
     */
    public String linkUrl = null;
    public final RelativeLayout mediaContainer;
    public final LinearLayout providerContainer;
    public final LinearLayout providerRow;
    public final TextView providerView;
    public final RelativeLayout titleContainer;
    public final TextView titleView;
    public Message.Meta.DisplayCard.LinkInfo linkInfo;
    public final ImageView faviconView;
    public ActionsAdapter actionsAdapter;

    /**
     * root is searched for every child view, and root2 becomes the base holder's containerLayout.
     * Calls chained on found views assume the layout contains them; a missing one throws
     * NullPointerException.
     */
    public DisplayCardViewHolder2(final ConstraintLayout root, final ConstraintLayout root2, final ChatFragment listener) {
        super(root, listener);
        super.containerLayout = root2;
        this.listener = listener;
        final CardView view = (CardView) root.findViewById(R.id.live_chat_convo_display_card_view);
        view.setCardBackgroundColor(ThemeUtils.getColor(view.getContext(), 2130904237));
        this.imageView = (ImageView) root.findViewById(R.id.live_chat_convo_card_image_view);
        this.actionsContainer = (LinearLayout) root.findViewById(R.id.live_chat_display_card_actions_container);
        // Both action backgrounds are tinted with the same theme colour using SRC_ATOP, which
        // keeps the drawable's shape and replaces its colour.
        this.actionsContainer.getBackground().setColorFilter(ThemeUtils.getColor(this.actionsContainer.getContext(), 2130904143), PorterDuff.Mode.SRC_ATOP);
        (this.actionsList = (RecyclerView) root.findViewById(R.id.live_chat_display_card_action_list_container)).getBackground().setColorFilter(ThemeUtils.getColor(this.actionsList.getContext(), 2130904143), PorterDuff.Mode.SRC_ATOP);
        this.layoutManager = new LinearLayoutManager(this.actionsList.getContext());
        this.mediaContainer = (RelativeLayout) root.findViewById(R.id.live_chat_card_media_container);
        (this.providerContainer = (LinearLayout) root.findViewById(R.id.live_chat_card_provider_info_layout)).setBackgroundColor(ThemeUtils.getColor(this.providerContainer.getContext(), 2130904103));
        this.providerRow = (LinearLayout) root.findViewById(R.id.live_chat_card_provider_row);
        (this.providerView = (TextView) root.findViewById(R.id.live_chat_card_provider_name)).setTypeface(AppConfig.getTypefaces().regular);
        this.providerView.setTextColor(ThemeUtils.getColor(this.providerView.getContext(), 2130904192));
        this.titleContainer = (RelativeLayout) root.findViewById(R.id.live_chat_display_card_title_container);
        (this.titleView = (TextView) root.findViewById(R.id.live_chat_display_card_title)).setTypeface(AppConfig.getTypefaces().regular, 1);
        this.titleView.setTextColor(ThemeUtils.getColor(this.titleView.getContext(), 2130904193));
        this.faviconView = (ImageView) root.findViewById(R.id.live_chat_card_favicon);
    }

    @Override
    public final void bindMessage(final SalesIQChat salesIQChat, final Message message) {
        super.bindMessage(salesIQChat, message);
        // The optional parts start hidden on every bind because the holder is recycled; the
        // branches below show only what this message has.
        this.mediaContainer.setVisibility(View.GONE);
        this.titleContainer.setVisibility(View.GONE);
        this.faviconView.setVisibility(View.GONE);
        this.providerContainer.setVisibility(View.GONE);
        MessageContentRenderer.render(getMessageTextView(), message.getContent(), message, true, false);
        // cardType is cleared first and only set when the card has a type.
        this.cardType = null;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getType() != null) {
            this.cardType = message.getMeta().getDisplayCard().getType();
        }
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            // When com.zoho.salesiqembed.d_2.h returns non-null, the card's image is shown and the
            // video branch is skipped.
            if (com.zoho.salesiqembed.d_2.h(message) != null) {
                this.imageView.setVisibility(View.VISIBLE);
                final Message.Meta.DisplayCard.a_2 imagePosition = message.getMeta().getDisplayCard().getImagePosition();
                // A null or other position leaves the scale type from an earlier bind in place.
                if (imagePosition != null) {
                    if (imagePosition == Message.Meta.DisplayCard.a_2.Fit) {
                        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    else if (imagePosition == Message.Meta.DisplayCard.a_2.Fill) {
                        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                ImageLoader.load(this.imageView, message.getMeta().getDisplayCard().getImage());
            }
            else if (this.cardType == Message.e_2.Video) {
                // A video card shows the image area and media container. Only with link info does
                // it also fill the thumbnail, provider, title and favicon.
                this.imageView.setVisibility(View.VISIBLE);
                this.mediaContainer.setVisibility(View.VISIBLE);
                final Message.Meta.DisplayCard displayCard = message.getMeta().getDisplayCard();
                this.linkUrl = displayCard.getUrl();
                this.linkInfo = displayCard.getLinkInfo();
                if (this.linkInfo != null) {
                    final String thumbnailUrl = this.linkInfo.getThumbnailUrl();
                    // An empty or null thumbnail loads nothing, so the image view keeps whatever
                    // it showed before.
                    if (thumbnailUrl != null && thumbnailUrl.length() > 0) {
                        ImageLoader.load(this.imageView, thumbnailUrl);
                    }
                    String s = this.linkInfo.getProviderName();
                    final String providerUrl = this.linkInfo.getProviderUrl();
                    // Without a provider name, the host of the card url is used instead. A
                    // malformed url is ignored, and with no name the provider block stays hidden.
                    if (s == null || s.isEmpty()) {
                        try {
                            s = new URL(this.linkUrl).getHost();
                        }
                        catch (MalformedURLException ex) {}
                    }
                    if (s != null && !s.isEmpty()) {
                        this.providerContainer.setVisibility(View.VISIBLE);
                        this.providerView.setText(s);
                        // A provider without a url gets no click listener, which clears one left
                        // by a recycled row.
                        if (providerUrl != null && providerUrl.length() > 0) {
                            this.providerRow.setOnClickListener(new ViewClickListener(14, providerUrl));
                        }
                        else {
                            this.providerRow.setOnClickListener(null);
                        }
                    }
                    if (this.linkInfo.getTitle() != null && !this.linkInfo.getTitle().isEmpty()) {
                        // The title must still be non-empty after LiveChatUtil.getString before
                        // its block is shown.
                        final String string = LiveChatUtil.getString(this.linkInfo.getTitle());
                        if (string.length() > 0) {
                            this.titleContainer.setVisibility(View.VISIBLE);
                            this.titleView.setText(string);
                        }
                    }
                    if (this.linkInfo.getFavIconLink() != null && !this.linkInfo.getFavIconLink().isEmpty()) {
                        final String favIconLink = this.linkInfo.getFavIconLink();
                        if (favIconLink.length() > 0) {
                            this.faviconView.setVisibility(View.VISIBLE);
                            ImageLoader.load(this.faviconView, favIconLink);
                        }
                    }
                }
            }
            else {
                // A card with neither image nor video hides the image, though the listener set at
                // the end is still attached.
                this.imageView.setVisibility(View.GONE);
            }
        }
        else {
            // The image is hidden when the card has no meta or no display card.
            this.imageView.setVisibility(View.GONE);
        }
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getActions() != null) {
            // The backward walk lets remove(i) shift only entries already checked. For [url,
            // unregistered client_action, registered client_action] it keeps index 2, removes 1
            // and keeps 0, leaving two rows. Entries are removed from the list getActions returns,
            // and null entries or null types are kept.
            final List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();
            // Client actions that are not registered are not shown.
            for (int i = actions.size() - 1; i >= 0; --i) {
                final Message.Meta.DisplayCard.Action action2 = actions.get(i);
                if (action2 != null && "client_action".equalsIgnoreCase(action2.getType()) && !ClientActionRegistry.registeredNames.contains(action2.getClientActionName())) {
                    actions.remove(i);
                }
            }
            if (actions.size() > 0) {
                this.actionsContainer.setVisibility(View.VISIBLE);
                this.actionsList.setLayoutManager(this.layoutManager);
                // A fresh adapter is stored on each bind, so ActionsAdapter.cardAdapter refreshes
                // the one this row now shows, not one from an earlier message.
                this.actionsList.setAdapter(this.actionsAdapter = new ActionsAdapter(this, actions, message));
            }
            else {
                // When every action is filtered out, the container hides and actionsAdapter keeps
                // its previous value.
                this.actionsContainer.setVisibility(View.GONE);
            }
        }
        else {
            this.actionsContainer.setVisibility(View.GONE);
        }
        // The image listener is set on every bind, whether or not the image is visible.
        this.imageView.setOnClickListener(new WidgetClickListener(this, message));
    }


}
