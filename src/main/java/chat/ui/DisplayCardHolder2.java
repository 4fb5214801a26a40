/*
 * Renders a message that may carry a display card: the message text, an optional rounded image,
 * and a wrapping row of tappable suggestion phrases. The constructor finds the views and gives the
 * card container a background built from a 12dp value and a theme color. bindMessage decides the
 * container widths from whether an image is available, and it rebuilds the phrase views on each
 * bind, but only for chats in certain statuses. onClick is empty. Taps are handled by a
 * ChatItemClickListener on the image and an ActionClickListener on each phrase, both created with
 * code 16.
 */
package chat.ui;

import app.chat.ui.ActionClickListener;
import app.chat.ui.ChatFragment;
import config.AppConfig;
import dimens.DimenUtils;
import app.maps.wrapper.ChatItemClickListener;
import images.ImageLoader;
import app.chat.message.MessageContentRenderer;
import theme.ThemeUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.List;

public final class DisplayCardHolder2 extends BaseMessageViewHolder implements View.OnClickListener {
    public final ConstraintLayout cardContainer;
    public final ImageView cardImage;
    public final ConstraintLayout imageContainer;
    public final ChatFragment listener;
    public final ChatFragment chatFragment;
    public final FlexboxLayout phraseLayout;

    public DisplayCardHolder2(ConstraintLayout root, ConstraintLayout containerLayout, ChatFragment listener, ChatFragment chatFragment) {
        super(root);
        this.containerLayout = containerLayout;
        this.itemListener = listener;
        this.listener = listener;
        this.chatFragment = chatFragment;
        this.cardImage = (ImageView) root.findViewById(2131231364);
        this.imageContainer = (ConstraintLayout) root.findViewById(2131231440);
        this.cardContainer = (ConstraintLayout) root.findViewById(2131231661);
        android.support.v4.media.session.f_2.c(this.cardContainer, null, DimenUtils.dpValue(12), ThemeUtils.resolveColor(getContext(), 2130904260));
        this.phraseLayout = (FlexboxLayout) root.findViewById(2131231662);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        // The last argument is true for every message except the last one in the chat.
        MessageContentRenderer.render(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        ViewGroup.LayoutParams imageContainerParams = this.imageContainer.getLayoutParams();
        ViewGroup.LayoutParams cardContainerParams = this.cardContainer.getLayoutParams();
        // The image is shown only when the meta has a display card and the image helper returns an
        // address. The helper is called again below to get the address it loads.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            this.cardImage.setVisibility(View.VISIBLE);
            // A width of -1 means MATCH_PARENT, so with an image both containers stretch across.
            // In the else branch, -2 means WRAP_CONTENT, so both shrink to fit the text.
            imageContainerParams.width = -1;
            cardContainerParams.width = -1;
            ImageLoader.loadRoundedImage(this.cardImage, com.zoho.salesiqembed.d_2.h(message), 10.0f);
        } else {
            imageContainerParams.width = -2;
            cardContainerParams.width = -2;
            this.cardImage.setVisibility(View.GONE);
        }
        this.imageContainer.setLayoutParams(imageContainerParams);
        this.cardContainer.setLayoutParams(cardContainerParams);
        // The listener is attached even when the image is hidden.
        this.cardImage.setOnClickListener(new ChatItemClickListener(this, 16, message));
        // Phrases start hidden on every bind. A null chat, a missing display card, or a status
        // other than 2, 5 or 6 keeps them hidden.
        this.phraseLayout.setVisibility(View.GONE);
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            // Clears phrase views left from an earlier binding so that chips do not pile up.
            this.phraseLayout.removeAllViews();
            List<Message.Meta.DisplayCard.Phrase> phrases = message.getMeta().getDisplayCard().getPhrases();
            // The row becomes visible once the list is non-empty, even if every phrase is then
            // skipped for empty text.
            if (phrases != null && phrases.size() > 0) {
                this.phraseLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < phrases.size(); i++) {
                    Message.Meta.DisplayCard.Phrase phrase = phrases.get(i);
                    if (phrase.getText() != null && !phrase.getText().isEmpty()) {
                        String text = phrase.getText();
                        // The view is inflated with no parent, so its layout params are set by
                        // hand below and wrap their content.
                        View phraseLayout = LayoutInflater.from(this.containerLayout.getContext()).inflate(2131427498, (ViewGroup) null);
                        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-2, -2);
                        LinearLayout phraseContainer = (LinearLayout) phraseLayout.findViewById(2131231753);
                        phraseContainer.setLayoutParams(rootParams);
                        // Gives each phrase a pill look: a 20dp corner radius, a theme fill, and a
                        // 1.5dp stroke in a second theme color.
                        phraseContainer.setBackground(ThemeUtils.createBackground(AppConfig.toPixels(20.0f), ThemeUtils.resolveColor(phraseContainer.getContext(), 2130904189), AppConfig.toPixels(1.5f), ThemeUtils.resolveColor(phraseContainer.getContext(), 2130904190)));
                        RelativeLayout phraseLayoutChild = (RelativeLayout) phraseLayout.findViewById(2131231755);
                        TextView phraseText = (TextView) phraseLayout.findViewById(2131231754);
                        phraseText.setTypeface(AppConfig.getInstance().bodyTypeface);
                        phraseText.setText(text);
                        // Tapping a phrase passes its text to the action listener with code 16.
                        phraseLayoutChild.setOnClickListener(new ActionClickListener(this, 16, text));
                        this.phraseLayout.addView(phraseLayout);
                    }
                }
            }
        }
    }
}
