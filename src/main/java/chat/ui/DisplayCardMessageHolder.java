/*
 * Binds a display-card message: it renders the text, then shows the card's elements through a
 * CardElementAdapter in the holder's RecyclerView. First it sets maxActionCount, the largest
 * number of shown actions among the elements, which ActionListAdapter uses as every element's row
 * count. The holder keeps both the element and action adapters so the action listeners can refresh
 * them.
 */
package chat.ui;

import android.view.View;
import android.widget.TextView;

import app.chat.message.MessageContentRenderer;
import app.chat.ui.ChatFragment;
import app.notification.ClientActionRegistry;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;

public final class DisplayCardMessageHolder extends BaseMessageViewHolder {
    public ActionListAdapter actionsAdapter;
    /**
     * Only raised in bind, and it starts at 0 for a new holder.
     */
    public int maxActionCount;
    public ChatFragment footer;
    public CardElementAdapter elementsAdapter;
    public DisplayCardMessageHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        TextView textView = getMessageTextView();
        MessageContentRenderer.render(textView, message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            List<Message.Meta.DisplayCard.Element> elements = message.getMeta().getDisplayCard().getElements();
            if (elements != null && elements.size() > 0) {
                int count;
                for (int i = 0; i < elements.size(); i++) {
                    ArrayList<Message.Meta.DisplayCard.Action> actions = (ArrayList<Message.Meta.DisplayCard.Action>) elements.get(i).getActions();
                    if (actions != null) {
                        // count the actions that will be shown (client actions need a registered handler)
                        int actionCount = 0;
                        for (count = 0; count < actions.size(); count++) {
                            Message.Meta.DisplayCard.Action action = actions.get(count);
                            // This condition mirrors the filter in CardElementAdapter; if the two
                            // differ, emptyRows in ActionListAdapter no longer matches the rows
                            // actually shown. Example: elements with 2 and 3 shown actions give
                            // maxActionCount 3, so the first element gets one blank leading row.
                            if (!"client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType())) || ClientActionRegistry.registeredNames.contains(action.getClientActionName())) {
                                actionCount++;
                            }
                        }
                        if (maxActionCount < actionCount) {
                            maxActionCount = actionCount;
                        }
                    }
                }
                getRecyclerView().setVisibility(View.VISIBLE);
                elementsAdapter = new CardElementAdapter(this, elements, message);
                getRecyclerView().setAdapter(elementsAdapter);
                elementsAdapter.notifyDataSetChanged();
            } else {
                // A null or empty element list hides the RecyclerView; with no display card at
                // all, its visibility is left unchanged.
                getRecyclerView().setVisibility(View.GONE);
            }
        }
    }
}
