/*
 * Binds a display card message: the text body, an optional list of links, an optional row of
 * action buttons and an optional rounded card image. Links and actions are shown in RecyclerViews
 * with layout managers held in fields, and each bind creates new adapters. Client actions without
 * a registered handler in ClientActionRegistry are removed before display. The view fields are not
 * assigned in this class, so they must be set before bind runs.
 */
package chat.ui;

import app.notification.ClientActionRegistry;
import app.chat.ui.ChatFragment;
import app.maps.wrapper.ChatItemClickListener;
import images.ImageLoader;
import app.chat.message.MessageContentRenderer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

public final class DisplayCardHolder extends BaseMessageViewHolder {
    public RecyclerView actionsList;
    public RecyclerView linksList;
    public LinearLayout actionsContainer;
    public ImageView cardImage;
    public ActionsAdapter actionsAdapter;
    public LinearLayoutManager actionsLayoutManager;
    public LinearLayoutManager linksLayoutManager;
    public ChatFragment chatHolder;

    public DisplayCardHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void bind(SalesIQChat salesIQChat, Message message) {
        super.bind(salesIQChat, message);
        MessageContentRenderer.render(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        // Links and actions start hidden on every bind so a recycled view never shows links or
        // actions left over from a previous message.
        linksList.setVisibility(View.GONE);
        actionsContainer.setVisibility(View.GONE);
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            // A null or empty links list leaves the links list hidden.
            List<Message.Meta.DisplayCard.Link> links = message.getMeta().getDisplayCard().getLinks();
            if (links != null && !links.isEmpty()) {
                linksList.setVisibility(View.VISIBLE);
                linksList.setLayoutManager(linksLayoutManager);
                linksList.setAdapter(new LinksAdapter(this, links));
            }
            if (message.getMeta().getDisplayCard().getActions() != null) {
                List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();
                // Drop client actions that have no registered handler
                for (int i = actions.size() - 1; i >= 0; i--) {
                    // Walking from the end means each remove(i) only shifts entries already
                    // checked, so no action is skipped.
                    Message.Meta.DisplayCard.Action action = actions.get(i);
                    // Only actions typed client_action, compared ignoring case, are checked
                    // against the registry; other types and null entries stay in the list.
                    if (action != null && "client_action".equalsIgnoreCase(action.getType())
                        && !ClientActionRegistry.registeredNames.contains(action.getClientActionName())) {
                        actions.remove(i);
                    }
                }
                // If every action was filtered out, the container is hidden rather than shown
                // empty. When the actions list is null the container stays hidden.
                if (!actions.isEmpty()) {
                    actionsContainer.setVisibility(View.VISIBLE);
                    actionsList.setLayoutManager(actionsLayoutManager);
                    // The new adapter is also kept in actionsAdapter, so the field always holds
                    // the adapter from the latest bind.
                    actionsList.setAdapter(actionsAdapter = new ActionsAdapter(this, actions, message));
                } else {
                    actionsContainer.setVisibility(View.GONE);
                }
            }
        }
        Message.Meta meta = message.getMeta();
        // The image shows only when meta, its display card and d_2.h(message) are all non-null;
        // otherwise it is hidden so a recycled row drops an earlier image.
        if (meta != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(cardImage, message.getMeta().getDisplayCard().getImage(), 10.0F);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind with one tied to the current message, even when
        // the image is hidden.
        cardImage.setOnClickListener(new ChatItemClickListener(this, 13, message));
    }
}
