/*
 * Carousel cards use this adapter for their action buttons. It holds the card and the carousel
 * holder, and it names the holder's action adapter as its host, so a client action tapped under a
 * card is tied to the element that is on screen.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

/**
 * The action buttons under a card carousel (CardElementsHolder): the display card's adapter, with
 * the carousel and its card, so that a client action goes to the app for the element on screen
 * (MessageActionClickListener mode 2, which ActionHolder hands such a tap to).
 */
public final class CardActionAdapter extends DisplayCardActionAdapter {
    public final CardElementsHolder holder;
    public final Message.Meta.DisplayCard card;

    public CardActionAdapter(CardElementsHolder holder, List actions, Message.Meta.DisplayCard card, Message message) {
        // The superclass gets null for its adapter. The adapter this class reports is the carousel
        // holder's, given through hostAdapter.
        super(null, actions, message);
        this.holder = holder;
        this.card = card;
    }

    @Override
    RecyclerView.Adapter hostAdapter() {
        // The holder's field is read on each call, so the result is whatever action adapter the
        // holder has at that moment.
        return this.holder.actionAdapter;
    }
}
