/*
 * Binds a message whose display card holds help articles. It renders the message body, then, only
 * when the message meta has a display card, sets up the description, the article list, the card
 * image and the action buttons from whichever card fields are present. Each section's visibility
 * is set in both branches, because the same holder can be bound again to a different message. The
 * view and layout-manager fields are not assigned in this class, so they must be set before
 * bindMessage runs, since it dereferences them.
 */
package chat.ui;

import app.chat.ui.ActionClickListener;
import app.chat.ui.ChatFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;

import app.chatlist.MultiTypeListAdapter;
import app.notification.ClientActionRegistry;
import images.ImageLoader;
import app.chat.message.MessageContentRenderer;

public final class ArticleCardHolder2 extends BaseMessageViewHolder {
    public LinearLayout actionsContainer;
    public RecyclerView actionsView;
    public LinearLayout articlesContainer;
    public RecyclerView articlesView;
    public TextView articlesLabel;
    public ChatFragment listener;
    /**
     * The same two layout managers are handed to their lists on every bind instead of creating new
     * ones.
     */
    public LinearLayoutManager articlesLayoutManager;
    public LinearLayoutManager actionsLayoutManager;
    public DisplayCardActionAdapter actionAdapter;
    public TextView contentView;
    public TextView descriptionView;
    public TextView timeView;
    public ImageView imageView;

    public ArticleCardHolder2(View view) {
        super(view);
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);

        // The body is rendered with the holder's alignment, while the description below always
        // passes true in that position.
        MessageContentRenderer.render(contentView, message.getContent(), message, isLeftAligned(), false);

        // Without meta or a display card, none of the card views are touched, so they keep
        // whatever visibility they had before.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {

            String description = message.getMeta().getDisplayCard().getDescription();
            if (description != null) {
                descriptionView.setVisibility(View.VISIBLE);
                // The description goes through LiveChatUtil.unescapeHtml before rendering; a null
                // description hides the view instead.
                description = LiveChatUtil.unescapeHtml(description);
                MessageContentRenderer.render(descriptionView, description, message, true, false);
            } else {
                descriptionView.setVisibility(View.GONE);
            }


            List<Object> helpCenterArticles = message.getMeta().getDisplayCard().getArticles();
            // An empty article list is treated like null, and the whole articles section is
            // hidden.
            if (helpCenterArticles != null && helpCenterArticles.size() > 0) {
                articlesContainer.setVisibility(View.VISIBLE);
                // Boolean.TRUE.equals hides the label only for an explicit true, so a false or
                // null flag shows it.
                if (Boolean.TRUE.equals(message.getMeta().getDisplayCard().isHideLabel())) {
                    articlesLabel.setVisibility(View.GONE);
                } else {
                    articlesLabel.setVisibility(View.VISIBLE);
                }
                articlesView.setLayoutManager(articlesLayoutManager);
                // A new adapter is built on each bind from the card's article objects, with this
                // holder passed in.
                articlesView.setAdapter(new MultiTypeListAdapter(this, helpCenterArticles));
            } else {
                articlesContainer.setVisibility(View.GONE);
            }

            // The image view's visibility follows the result of d_2.h(message), while the address
            // loaded is read from the display card.
            String image = com.zoho.salesiqembed.d_2.h(message);
            if (image != null) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.load(imageView, message.getMeta().getDisplayCard().getImage(), 10.0F);
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (message.getMeta().getDisplayCard().getActions() != null) {
                List<Message.Meta.DisplayCard.Action> clientActions = message.getMeta().getDisplayCard().getActions();
                // The list is walked from the end so that remove(i) never shifts entries still to
                // be visited; for [A, B, C], removing C at index 2 leaves A and B at 0 and 1.
                for (int i = clientActions.size() - 1; i >= 0; i--) {
                    Message.Meta.DisplayCard.Action action = clientActions.get(i);
                    // Only client_action entries (compared case-insensitively) whose name is not
                    // in ClientActionRegistry.registeredNames are removed; null entries and other
                    // types stay.
                    if (action != null && "client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType()))) {
                        String name = LiveChatUtil.getString(action.getClientActionName());
                        if (!ClientActionRegistry.registeredNames.contains(name)) {
                            clientActions.remove(i);
                        }
                    }
                }

                // If every action was removed, the section is hidden just as when there are no
                // actions.
                if (clientActions.size() > 0) {
                    actionsContainer.setVisibility(View.VISIBLE);
                    actionsView.setLayoutManager(actionsLayoutManager);
                    actionAdapter = new DisplayCardActionAdapter(this, clientActions, message);
                    actionsView.setAdapter(actionAdapter);
                } else {
                    actionsContainer.setVisibility(View.GONE);
                }
            } else {
                actionsContainer.setVisibility(View.GONE);
            }

            timeView.setText(message.getFormattedClientTime());
            // The image click listener is replaced on every bind, so it always carries the message
            // being bound now.
            imageView.setOnClickListener(new ActionClickListener(this, 9, message));
        }
    }
}
