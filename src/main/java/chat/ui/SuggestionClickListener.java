/*
 * Handles a tap on a suggestion. It forwards the suggestion's text and id to the chat fragment's
 * handleMessageResponse as a WidgetSuggestions response, passing the text twice. Kind 0 works on
 * chips in the holder's flexbox layout and hides them when the fragment reports the response
 * handled. Any other kind passes the options recycler view and ignores the result.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import listeners.ChatTouchListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseMessageViewHolder holder;
    public final String text;
    public final String id;


    public SuggestionClickListener(BaseMessageViewHolder holder, String text, String id, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.text = text;
        this.id = id;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0 -> {
                BaseMessageViewHolder viewHolder = holder;
                String suggestion = text;
                String id1 = id;
                ChatTouchListener listener = viewHolder.chatTouchListener;
                // Stays null when there is no listener, so the chips stay visible.
                Boolean handled = null;
                if (listener != null) {
                    ChatFragment that = (ChatFragment) listener;
                    FlexboxLayout suggestionsLayout = viewHolder.suggestionsLayout;
                    Message.e_2 type = Message.e_2.WidgetSuggestions;
                    handled = that.handleMessageResponse(suggestionsLayout, suggestion, type, suggestion, id1);
                }
                // Boolean.TRUE.equals treats null and false alike and avoids unboxing a null.
                if (Boolean.TRUE.equals(handled)) {
                    BaseMessageViewHolder.hideSuggestions(viewHolder.getContext(), viewHolder.suggestionsLayout);
                }
            }
            default -> {
                BaseMessageViewHolder viewHolder = holder;
                String text1 = text;
                String id1 = id;
                ChatTouchListener listener = viewHolder.chatTouchListener;
                if (listener != null) {
                    ChatFragment that = (ChatFragment) listener;
                    RecyclerView recyclerView = viewHolder.optionsRecyclerView;
                    Message.e_2 type = Message.e_2.WidgetSuggestions;
                    // Nothing is hidden here, whatever handleMessageResponse returns.
                    that.handleMessageResponse(recyclerView, text1, type, text1, id1);
                }
            }
        }
    }
}
