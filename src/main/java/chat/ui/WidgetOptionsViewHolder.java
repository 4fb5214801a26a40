/*
 * Renders a chat widget message made of text, an optional image or video preview, and tappable
 * option chips, plus a submit button for multi-select widgets. bind() clears the previous
 * selection and renders the content. It then decides whether a preview is shown and builds one
 * chip per option, but only for the last message of a chat in status 2, 5 or 6 that carries an
 * input card. Picked chips are tracked in selectedTexts for plain-string options or selectedItems
 * for object options. When submit is tapped, onClick() joins their labels with ", " and sends them
 * through the ChatFragment listener.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.ui.ActionClickListener;
import app.chat.message.MessageContentRenderer;
import app.maps.wrapper.ChatItemClickListener;
import theme.ThemeUtils;
import config.AppConfig;
import images.ImageLoader;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.internal.measurement.v1_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Hashtable;

public final class WidgetOptionsViewHolder extends BaseMessageViewHolder implements View.OnClickListener {
    /**
     * Labels of chosen plain-string options; cleared on every bind and read by onClick() only
     * while hasStructuredOptions is false.
     */
    public final ArrayList selectedTexts = new ArrayList();
    /**
     * Chosen object options, each read as a Hashtable whose "text" entry supplies the label sent
     * on submit.
     */
    public final ArrayList selectedItems = new ArrayList();
    /**
     * Becomes true as soon as the bound message has at least one JSON-object option, which makes
     * onClick() read selectedItems instead of selectedTexts.
     */
    public boolean hasStructuredOptions = false;
    /**
     * Starts at 1 and is overwritten from the input card whenever bind builds options; onClick()
     * passes it to showSelectionError() when submit is dimmed.
     */
    public int minimumSelection = 1;
    public final ChatFragment listener;
    /**
     * Decides the chip colours in createOptionView() and, when it is WidgetMultiSelect, whether
     * bind shows the submit button.
     */
    public final Message.e_2 messageType;
    public final FlexboxLayout optionsContainer;
    public final ConstraintLayout previewContainer;
    public final RelativeLayout playButtonLayout;
    public final ImageView playIcon;
    public final ChatFragment secondaryListener;
    public final LinearLayout submitButton;
    public final TextView submitLabel;
    public final TextView footerText;
    public final ImageView thumbnailView;

    public WidgetOptionsViewHolder(ConstraintLayout itemLayout, ConstraintLayout rootLayout, ChatFragment chatFragment, Message.e_2 messageType, ChatFragment secondaryFragment) {
        super(itemLayout);
        // containerLayout and itemListener are inherited fields; the same fragment is stored both
        // there and in listener.
        this.containerLayout = rootLayout;
        this.itemListener = chatFragment;
        this.listener = chatFragment;
        this.messageType = messageType;
        this.secondaryListener = secondaryFragment;
        this.thumbnailView = (ImageView) itemLayout.findViewById(2131231364);
        this.optionsContainer = (FlexboxLayout) itemLayout.findViewById(2131231417);
        this.previewContainer = (ConstraintLayout) itemLayout.findViewById(2131231646);
        this.playButtonLayout = (RelativeLayout) itemLayout.findViewById(2131231581);
        this.playIcon = (ImageView) itemLayout.findViewById(2131231580);
        LinearLayout linearLayout = (LinearLayout) itemLayout.findViewById(2131231349);
        this.submitButton = linearLayout;
        // Tints the submit background with a theme colour; SRC_ATOP keeps the drawable's shape and
        // replaces only its colour.
        linearLayout.getBackground().setColorFilter(ThemeUtils.getThemeColor(linearLayout.getContext(), 2130904143), PorterDuff.Mode.SRC_ATOP);
        // This holder is the submit button's click listener, which is why onClick() only acts when
        // the view id matches submitButton.
        linearLayout.setOnClickListener(this);
        TextView submitTextView = (TextView) itemLayout.findViewById(2131231351);
        this.submitLabel = submitTextView;
        submitTextView.setTypeface(AppConfig.getFonts().buttonTypeface);
        TextView footerTextView = (TextView) itemLayout.findViewById(2131231712);
        this.footerText = footerTextView;
        footerTextView.setTypeface(AppConfig.getFonts().textTypeface);
    }

    /**
     * Builds one option chip as RelativeLayout, then CardView, then LinearLayout, then TextView,
     * all wrap_content (-2). id is null for plain-string options, and the click listener receives
     * the text, id, views and both selection bounds.
     */
    public final RelativeLayout createOptionView(final String text, final String id, final int minSelection, final int maxSelection) {
        FlexboxLayout flexboxLayout = this.optionsContainer;
        RelativeLayout relativeLayout = new RelativeLayout(flexboxLayout.getContext());
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        CardView cardView = new CardView(flexboxLayout.getContext(), null);
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        cardView.setRadius(cornerRadius());
        cardView.setCardElevation(0.0f);
        // The card only supplies the rounded clipping: it has zero elevation and a transparent
        // background, while the colour comes from the inner layout.
        cardView.setCardBackgroundColor(0);
        LinearLayout linearLayout = new LinearLayout(flexboxLayout.getContext());
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        LiveChatUtil.applySelectableItemBackground(linearLayout);
        linearLayout.setMinimumWidth(AppConfig.dp(42.0f));
        // Gravity value 1 is CENTER_HORIZONTAL, which centres the label in chips that are widened
        // to the 42 dp minimum.
        linearLayout.setGravity(1);
        Message.e_2 singleSelection = Message.e_2.WidgetSingleSelection;
        Message.e_2 messageType = this.messageType;
        // Single-selection widgets use one pair of theme colours for chip background and text, and
        // every other widget type uses the second pair.
        if (messageType == singleSelection) {
            linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), 2130904180));
        } else {
            linearLayout.setBackgroundColor(ThemeUtils.getThemeColor(linearLayout.getContext(), 2130904167));
        }
        linearLayout.setClickable(true);
        TextView textView = new TextView(flexboxLayout.getContext());
        textView.setTypeface(AppConfig.getFonts().textTypeface);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(horizontalPadding(), verticalPadding(), horizontalPadding(), verticalPadding());
        textView.setLayoutParams(layoutParams);
        // Unit 2 is scaled pixels, so the 14 size follows the user's font-size setting.
        textView.setTextSize(2, 14.0f);
        if (messageType == singleSelection) {
            textView.setTextColor(ThemeUtils.getThemeColor(textView.getContext(), 2130904179));
        } else {
            textView.setTextColor(ThemeUtils.getThemeColor(textView.getContext(), 2130904168));
        }
        textView.setText(text);
        textView.setTypeface(AppConfig.getFonts().textTypeface);
        linearLayout.setOnClickListener(new OptionClickListener(this, text, id, linearLayout, textView, maxSelection, cardView, minSelection));
        linearLayout.addView(textView);
        cardView.addView(linearLayout);
        relativeLayout.addView(cardView);
        return relativeLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == this.submitButton.getId()) {
            // The label's alpha doubles as the enabled flag. bind sets it to 1.0 or 0.38, and only
            // exactly 1.0 lets the selection be sent; any other value shows the minimum-selection
            // error instead.
            if (this.submitLabel.getAlpha() == 1.0f) {
                if (!this.hasStructuredOptions) {
                    ArrayList texts = this.selectedTexts;
                    // With nothing chosen, the tap is ignored silently rather than sending an
                    // empty message.
                    if (texts.isEmpty()) {
                        return;
                    }
                    ChatFragment chatFragment = this.listener;
                    if (chatFragment != null) {
                        Message.e_2 messageType = Message.e_2.WidgetMultiSelect;
                        // Example: selectedTexts holding "Red" and "Blue" sends the text "Red,
                        // Blue" as a WidgetMultiSelect message, with the list itself passed
                        // through v1_2.w as the third argument.
                        chatFragment.sendTextMessage(TextUtils.join(", ", texts), messageType, v1_2.w(texts), null);
                        return;
                    }
                    return;
                }
                if (this.selectedItems.isEmpty() || this.listener == null) {
                    return;
                }
                // Only the "text" entry of each item goes into the visible message; e.g. items
                // labelled "A" and "B" give "A, B", while the full items are still passed
                // alongside.
                ArrayList labels = new ArrayList();
                for (int i = 0; i < this.selectedItems.size(); i++) {
                    labels.add(((Hashtable) this.selectedItems.get(i)).get("text"));
                }
                Message.e_2 messageType = Message.e_2.WidgetMultiSelect;
                this.listener.sendTextMessage(TextUtils.join(", ", labels), messageType, v1_2.w(this.selectedItems), null);
                return;
            }
            showSelectionError(this.minimumSelection);
        }
    }

    @Override
    public final void bind(SalesIQChat salesIQChat, Message message) {
        JsonArray options;
        super.bind(salesIQChat, message);
        // The holder is reused for other messages, so the selections and the structured flag are
        // reset before anything of the new message is drawn.
        this.selectedTexts.clear();
        this.selectedItems.clear();
        this.hasStructuredOptions = false;
        // The last argument is true for every message except the last one in the chat.
        MessageContentRenderer.render(getMessageTextView(), message.getContent(), message, isLeftAligned(), true ^ message.isLastMessage());
        ConstraintLayout constraintLayout = this.previewContainer;
        constraintLayout.setVisibility(View.GONE);
        Message.Meta meta = message.getMeta();
        // Only a message without preview image and without shown options counts as text only
        boolean textOnly = false;
        boolean noPreview;
        // A preview is shown when the display card has either an image from d_2.h or a link
        // thumbnail URL. Otherwise the thumbnail is hidden and noPreview stays true.
        if (meta != null && message.getMeta().getDisplayCard() != null && (d_2.h(message) != null || (message.getMeta().getDisplayCard().getLinkInfo() != null && message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl() != null))) {
            String imageUrl = d_2.h(message);
            // For video cards, the link thumbnail replaces the image URL whenever link info
            // exists. The play overlay is then shown and wired to open the message.
            if (message.getMeta().getDisplayCard().getType() == Message.e_2.WidgetVideo) {
                if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getLinkInfo() != null) {
                    imageUrl = LiveChatUtil.getString(message.getMeta().getDisplayCard().getLinkInfo().getThumbnailUrl());
                }
                constraintLayout.setVisibility(View.VISIBLE);
                ImageView imageView = this.playIcon;
                imageView.setImageResource(2131165383);
                imageView.setPadding(0, 0, 0, 0);
                this.playButtonLayout.setOnClickListener(new ActionClickListener(this, 17, message));
            }
            this.thumbnailView.setVisibility(View.VISIBLE);
            ImageLoader.load(this.thumbnailView, imageUrl, 10.0f);
            noPreview = false;
        } else {
            this.thumbnailView.setVisibility(View.GONE);
            noPreview = true;
        }
        // The click listener is attached even when the thumbnail is hidden, so a recycled holder
        // never keeps the previous message's listener.
        this.thumbnailView.setOnClickListener(new ChatItemClickListener(this, 17, message));
        FlexboxLayout flexboxLayout = this.optionsContainer;
        // Options, submit button and padding are all reset to their empty state first, so messages
        // that do not qualify below show none of them.
        flexboxLayout.setVisibility(View.GONE);
        LinearLayout linearLayout = this.submitButton;
        linearLayout.setVisibility(View.GONE);
        flexboxLayout.setPadding(0, 0, 0, 0);
        // Options appear only for the last message, a non-null chat whose status is 2, 6 or 5, and
        // a meta holding an input card; any other message is treated as text only when it also has
        // no preview.
        if (message.getMeta() != null && message.isLastMessage() && salesIQChat != null && (salesIQChat.getStatus() == 2 || salesIQChat.getStatus() == 6 || salesIQChat.getStatus() == 5) && message.getMeta().getInputCard() != null) {
            this.minimumSelection = message.getMeta().getInputCard().getMinimumSelection();
            // Clears chips from the previous binding before new ones are added.
            flexboxLayout.removeAllViews();
            if (message.getMeta().getInputCard().getOptions() != null) {
                options = message.getMeta().getInputCard().getOptions().getAsJsonArray();
            } else {
                options = null;
            }
            if (options != null && !options.isEmpty()) {
                List list = options.asList();
                flexboxLayout.setPadding(0, 0, 0, bottomPadding());
                flexboxLayout.setVisibility(View.VISIBLE);
                if (this.messageType == Message.e_2.WidgetMultiSelect) {
                    linearLayout.setVisibility(View.VISIBLE);
                    ArrayList texts = this.selectedTexts;
                    // selectedTexts was cleared at the top of bind, so its size is 0 here. Submit
                    // is therefore dimmed to 0.38 whenever the card's minimum is 1 or more, and
                    // fully opaque when the minimum is 0 or less.
                    if (texts.size() < message.getMeta().getInputCard().getMinimumSelection()) {
                        this.submitLabel.setAlpha(0.38f);
                    } else {
                        this.submitLabel.setAlpha(1.0f);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    JsonElement option = (JsonElement) list.get(i);
                    // Null and JsonNull entries are skipped and produce no chip.
                    if (option != null) {
                        if (!(option instanceof JsonNull)) {
                            RelativeLayout optionView = null;
                            if (option instanceof JsonObject) {
                                // This flag is reset at the start of bind, so it only reflects
                                // the options of the message currently bound.
                                this.hasStructuredOptions = true;
                                // Object options must contain string "text" and "id" members; if
                                // either is absent, Gson returns null and the getAsString() call
                                // throws.
                                optionView = createOptionView(option.getAsJsonObject().get("text").getAsString(), option.getAsJsonObject().get("id").getAsString(), message.getMeta().getInputCard().getMinimumSelection(), message.getMeta().getInputCard().getMaximumSelection());
                            } else if (!(option instanceof JsonNull)) {
                                // Primitive options use their string value as the label and have
                                // no id.
                                optionView = createOptionView(option.getAsString(), null, message.getMeta().getInputCard().getMinimumSelection(), message.getMeta().getInputCard().getMaximumSelection());
                            }
                            if (optionView != null) {
                                flexboxLayout.addView(optionView);
                            }
                        }
                    }
                }
            } else {
                // An input card with no options counts as text only if there is also no preview.
                textOnly = noPreview;
            }
        } else {
            textOnly = noPreview;
        }
        // The text-only decision made above is handed to the footer renderer along with the
        // message.
        updateFooter(message, textOnly, this.footerText);
        // Visibility 0 is VISIBLE: the footer gets a 4 dp bottom margin under a shown submit
        // button and 10 dp otherwise.
        if (this.submitButton.getVisibility() == 0) {
            TextView footer = this.footerText;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footer.getLayoutParams();
            layoutParams.bottomMargin = AppConfig.dp(4);
            footer.setLayoutParams(layoutParams);
        } else {
            TextView footer = this.footerText;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) footer.getLayoutParams();
            layoutParams.bottomMargin = AppConfig.dp(10);
            footer.setLayoutParams(layoutParams);
        }
    }
}
