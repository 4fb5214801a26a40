/*
 * Shows a card message with a rounded image from the card value, the message text, its time and
 * its status. Both bind and locationValue read the card value through getCardValue, and
 * locationValue turns the value's latitude and longitude strings into a Location.
 */
package chat.ui;

import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.message.MessageContentRenderer;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import images.ImageLoader;

public final class CardMessageHolder extends BaseMessageViewHolder {
    public ImageView cardImage;
    public final Message.Meta.CardData.Value getCardValue() {
        // Returns null when the meta, the card data or the value itself is missing, so every
        // caller checks before use.
        if(boundMessage.getMeta() != null && boundMessage.getMeta().getCardData() != null && boundMessage.getMeta().getCardData().getValue()!=null)
            return boundMessage.getMeta().getCardData().getValue();
        return null;
    }

    /**
     * The place a location card shows, from its card value's coordinates; 0,0 for a coordinate
     * the card does not carry (or that is not a number).
     */
    public final Location locationValue() {
        // "card" is only the provider name given to the Location.
        Location location = new Location("card");
        Message.Meta.CardData.Value value = getCardValue();
        if (value != null) {
            location.setLatitude(parseCoordinate(value.getLatitude()));
            location.setLongitude(parseCoordinate(value.getLongitude()));
        }
        return location;
    }

    /**
     * The text is trimmed before parsing, so " 12.5 " gives 12.5, while null or text such as
     * "north" gives 0.0 instead of throwing.
     */
    private static double parseCoordinate(String text) {
        if (text == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public CardMessageHolder(View view) {
        super(view);
    }

    @Override
    public final void bind(SalesIQChat chat, Message message) {
        super.bind(chat, message);
        Message.Meta.CardData.Value value = getCardValue();
        if (value != null) {
            String image = value.getImage();
            ImageView cardImage = this.cardImage;
            ImageLoader.loadRounded(cardImage, image, 10f);
        } else {
            // With no card value the image is cleared, so a recycled holder does not show another
            // message's picture.
            this.cardImage.setImageDrawable(null);
        }
        TextView textView = getMessageTextView();
        // The last argument is true for every message except the last one.
        MessageContentRenderer.render(textView, message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        TextView timestamp = getTimeTextView();
        timestamp.setText(message.getFormattedClientTime());
        // These are bound for every message, so a recycled view keeps no older
        // content.
        bindMessageStatus(message);
    }

}
