/*
 * Binds a chat message that can carry a display-card image and an interactive input card. bind
 * renders the text and shows the image only when the message meta has a display card and a further
 * check on the message yields a value. The input card is shown only under the existing condition
 * below; in that case bind refreshes the card state fields and hands the current responded value
 * to an ActionClickListener. The status line appears only when neither the image nor the input
 * card is shown. A static helper filters card options by a case-insensitive label search.
 */
package chat.ui;

import app.chat.ui.ActionClickListener;
import app.chat.ui.ChatFragment;
import app.maps.wrapper.ChatItemClickListener;
import app.chat.message.MessageContentRenderer;
import images.ImageLoader;
import theme.ThemeUtils;
import config.AppConfig;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CardMessageViewHolder extends BaseMessageViewHolder {
    public final ChatFragment actionListener;
    public final ChatFragment listener;
    public final LinearLayout inputLayout;
    public final TextView inputText;
    public final RelativeLayout submitLayout;
    public final TextView statusTextView;

    /**
     * Replaced on each bind that shows the input card, and set to null when that card has no
     * options.
     */
    public com.google.gson.JsonArray options = new com.google.gson.JsonArray();
    public final ArrayList selectedValues = new ArrayList<>();
    public OptionAdapter selectedOption = null;
    /**
     * Starts true, but every bind that shows the input card overwrites it, so it ends false unless
     * the card says exactly true.
     */
    public boolean multiple = true;
    public int maximumSelection = 0;
    public int minimumSelection = 0;
    public String selectLabel;
    /**
     * Reset to null on each bind that shows the input card, then set from any option marked
     * selected.
     */
    public com.zoho.livechat.android.modules.messages.domain.entities.Message.RespondedMessage.Value respondedValue = null;

    public final ImageView imageView;

    /**
     * Looks up the child views by resource id and styles them. The input text gets a background
     * built from 4dp in pixels and a theme stroke color. The action icon is tinted with a theme
     * color.
     */
    public CardMessageViewHolder(ConstraintLayout parent, ConstraintLayout container, ChatFragment listener, ChatFragment actionListener) {
        super(parent);
        this.containerLayout = container;
        this.listener = listener;
        this.actionListener = actionListener;

        imageView = parent.findViewById(2131231364);

        inputText = parent.findViewById(2131231359);
        int strokeColor = ThemeUtils.getAttrColor(inputText.getContext(), 2130904143);
        inputText.setBackground(ThemeUtils.createBackground(AppConfig.dpToPx(4), strokeColor, 0, 0));
        inputText.setTypeface(AppConfig.getFonts().regular);

        inputLayout = parent.findViewById(2131231360);
        ImageView actionButton = parent.findViewById(2131231357);
        submitLayout = parent.findViewById(2131231358);
        actionButton.setColorFilter(ThemeUtils.getAttrColor(actionButton.getContext(), 2130904339), PorterDuff.Mode.SRC_ATOP);

        statusTextView = parent.findViewById(2131231531);
        statusTextView.setTypeface(AppConfig.getFonts().regular);
    }

    @Override
    public void bind(SalesIQChat chat, Message message) {
        // The base bind runs first so shared views are set up before this holder adjusts them.
        super.bind(chat, message);

        MessageContentRenderer.renderContent(getMessageTextView(), message.getContent(), message, true, !message.isLastMessage());
        // Either the card image or the input card clears this, so the status line shows only for
        // plain messages.
        boolean showStatus = true;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            imageView.setVisibility(View.VISIBLE);
            showStatus = false;
            ImageLoader.loadImage(imageView, message.getMeta().getDisplayCard().getImage(), 10);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The image's click handler is set even when the image is hidden, and it refers to this
        // holder and the current message.
        View.OnClickListener listener = new ChatItemClickListener(this, 4, message);
        imageView.setOnClickListener(listener);

        // The input card is only offered on the last message while the chat is in status 2, 6 or 5
        if (message.isLastMessage() && message.getMeta() != null && message.getMeta().getInputCard() != null && (chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5))) {
            inputLayout.setVisibility(View.VISIBLE);
            String placeholder = message.getMeta().getInputCard().getPlaceholder();
            inputText.setText(placeholder);
            respondedValue = null;
            // Gson's getAsJsonArray throws IllegalStateException if the options element is not an
            // array.
            options = message.getMeta().getInputCard().getOptions() != null ? message.getMeta().getInputCard().getOptions().getAsJsonArray() : null;
            if (options != null) {
                for (int i = 0; i < options.size(); i++) {
                    com.google.gson.JsonElement e = options.get(i);
                    if (e.isJsonObject()) {
                        com.google.gson.JsonObject object = e.getAsJsonObject();
                        // respondedValue is cleared before this loop, so when no option is
                        // selected it stays null.
                        if (object.has("selected") && Boolean.TRUE.equals(object.get("selected").getAsBoolean())) {
                            respondedValue = new Message.RespondedMessage.Value(object.get("value").getAsString(), object.get("label").isJsonNull() ? null : object.get("label").getAsString());
                        }
                    }
                }
            }
            // A null isMultiple gives false.
            multiple = message.getMeta().getInputCard().isMultiple() != null && Boolean.TRUE.equals(message.getMeta().getInputCard().isMultiple());
            maximumSelection = message.getMeta().getInputCard().getMaximumSelection();
            minimumSelection = message.getMeta().getInputCard().getMinimumSelection();
            selectLabel = message.getMeta().getInputCard().getSelectLabel();
            // One listener serves both the whole input area and the submit button, and it captures
            // respondedValue as it stands after the loop.
            View.OnClickListener listener1 = new ActionClickListener(this, 12, respondedValue);
            inputLayout.setOnClickListener(listener1);
            submitLayout.setOnClickListener(listener1);
            showStatus = false;
        } else {
            inputLayout.setVisibility(View.GONE);
        }
        // With showStatus true, for example a plain text message that is not the last one, the
        // status text view is shown.
        updateMessageStatus(message, showStatus, statusTextView);
    }

    /**
     * Returns the options whose label contains the constraint, ignoring case. Elements that are
     * not objects, and objects with a missing or null label, are skipped. The query is quoted, so
     * "a.b" matches a label containing "A.B" but not "axb". The result holds the same JsonObject
     * instances as the input.
     */
    public static com.google.gson.JsonArray filterOptionsByLabel(CharSequence constraint, com.google.gson.JsonArray options) {
        com.google.gson.JsonArray filteredJsonArray = new com.google.gson.JsonArray();
        for (int i = 0; i < options.size(); i++) {
            com.google.gson.JsonElement e = options.get(i);
            if (e.isJsonObject()) {
                com.google.gson.JsonObject object = e.getAsJsonObject();
                if (object.get("label") != null && !object.get("label").isJsonNull()) {
                    Pattern WORD_SEARCH = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                    Matcher matcher = WORD_SEARCH.matcher(object.get("label").getAsString());
                    if (matcher.find()) {
                        filteredJsonArray.add(object);
                    }
                }
            }
        }
        return filteredJsonArray;
    }
}
