/*
 * Binds a card message made of a horizontally paged list of elements, a title, an optional
 * subtitle and a vertical list of action buttons. The constructor finds and themes the card views
 * once, attaches a PagerSnapHelper so the element list settles on one element at a time, and
 * creates the layout managers that every bind reuses. bindMessage fills these views from the
 * message's display card. Client actions whose name is not registered are dropped from a copy
 * before the buttons are built, so the message's own list is left as it was. When neither a title
 * nor a subtitle is present, a placeholder is shown and the time is hidden.
 */
package chat.ui;

import app.chat.ui.ChatFragment;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.commons.PagerScrollingIndicator;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.List;

import app.notification.ClientActionRegistry;
import config.AppConfig;
import pager.PagerPresenter;
import androidx.recyclerview.widget.PagerSnapHelper;
import app.chat.message.MessageContentRenderer;
import android.text.method.LinkMovementMethod;
import theme.ThemeUtils;
import app.util.ToastUtil;

public final class CardElementsHolder extends BaseMessageViewHolder {
    public CardActionAdapter actionAdapter;
    public int slidePosition;
    public final ChatFragment listener;
    public final RecyclerView elementsView;
    public final LinearLayoutManager elementsLayoutManager;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RecyclerView actionsView;
    public final LinearLayoutManager actionsLayoutManager;
    public final TextView timeView;

    public CardElementsHolder(ConstraintLayout view, ConstraintLayout bubbleView, ChatFragment chatFragment) {
        super(view);
        this.slidePosition = 0;
        // The bubble layout is stored in the inherited containerLayout field, separately from the
        // root view passed to super.
        containerLayout = bubbleView;
        listener = chatFragment;
        ConstraintLayout cardView = (ConstraintLayout) view.findViewById(R.id.card);
        // Each of the three sections gets a background built from a colour read through its own
        // view's context; the card and the element strip share one attribute, and the button strip
        // uses another.
        int themeColor2 = ThemeUtils.getThemeColor(cardView.getContext(), 2130904260);
        cardView.setBackground(ThemeUtils.createBackground(getThemeContext(), themeColor2, 0, 0));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.elements);
        int themeColor3 = ThemeUtils.getThemeColor(linearLayout.getContext(), 2130904260);
        linearLayout.setBackground(ThemeUtils.createBackground(getThemeContext(), themeColor3, 0, 0));
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.card_buttons);
        int themeColor4 = ThemeUtils.getThemeColor(linearLayout2.getContext(), 2130904438);
        linearLayout2.setBackground(ThemeUtils.createBackground(getThemeContext(), themeColor4, 0, 0));
        this.elementsView = (RecyclerView) linearLayout.findViewById(R.id.elements_recyclerView);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed, so the elements lie side
        // by side.
        this.elementsLayoutManager = new LinearLayoutManager(this.elementsView.getContext(), 0, false);
        // PagerSnapHelper makes each scroll or fling settle with one element centred, which gives
        // the page-by-page carousel.
        new PagerSnapHelper().attachToRecyclerView(this.elementsView);
        this.titleView = (TextView) view.findViewById(R.id.header);
        this.titleView.setTypeface(AppConfig.getSettings().typeface);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitle);
        this.actionsView = (RecyclerView) view.findViewById(R.id.button_recyclerView);
        // The list's existing background drawable is tinted in place with SRC_ATOP, so its shape
        // stays but takes the theme colour; the layout must give this view a background, or
        // getBackground returns null.
        actionsView.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsView.getContext(), 2130904143), PorterDuff.Mode.SRC_ATOP);
        // The default vertical orientation stacks the buttons.
        this.actionsLayoutManager = new LinearLayoutManager(actionsView.getContext());
        // LinkMovementMethod makes links in the subtitle clickable; the subtitle is also the only
        // field rendered with true as the last argument.
        subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
        this.timeView = (TextView) view.findViewById(R.id.time);
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        MessageContentRenderer.bindContent(getContentTextView(), message.getContent(), message, isOutgoing(), false);

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            List<Message.Meta.DisplayCard.Element> elements = message.getMeta().getDisplayCard().getElements();
            // The element adapter and pager indicator are set up only when there is at least one
            // element; with an empty list the element adapter is cleared.
            if (elements != null && !elements.isEmpty()) {
                elementsView.setLayoutManager(elementsLayoutManager);
                elementsView.setAdapter(new DisplayCardElementAdapter(this, message.getMeta().getDisplayCard(), message));
                // Scrolling back to 0 makes a reused holder start at the first element instead of
                // the position left over from the previous message.
                elementsView.scrollToPosition(0);
                PagerScrollingIndicator pagerScrollingIndicator = (PagerScrollingIndicator) itemView.findViewById(R.id.pager_indicator);
                // In right-to-left layouts the indicator is mirrored by a 180° rotation about its
                // Y axis; it is set back to 0 otherwise, because a reused view could still carry
                // 180.
                if (ToastUtil.isRtl()) {
                    pagerScrollingIndicator.setRotationY(180);
                } else {
                    pagerScrollingIndicator.setRotationY(0);
                }
                pagerScrollingIndicator.b(elementsView, new PagerPresenter());
            } else {
                elementsView.setAdapter(null);
            }

            // A null title only clears the text, while a null subtitle hides its whole view.
            String title = message.getMeta().getDisplayCard().getTitle();
            if (title != null) {
                MessageContentRenderer.render(titleView, title, message, true, false);
            } else {
                titleView.setText("");
            }
            String subTitle = message.getMeta().getDisplayCard().getSubTitle();
            if (subTitle != null) {
                subtitleView.setVisibility(View.VISIBLE);
                MessageContentRenderer.render(subtitleView, subTitle, message, true, true);
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // For example, with both title and subtitle null the placeholder shows and the time
            // hides; if either one is present, the reverse happens.
            if (title == null && subTitle == null) {
                getPlaceholderView().setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
            } else {
                getPlaceholderView().setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
            }

            List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();
            if (actions != null) {
                // The original list is read while the copy is filtered, and walking from the end
                // keeps their indexes aligned: removing index 3 never shifts indexes 0 to 2, which
                // are still to be checked.
                List<Message.Meta.DisplayCard.Action> clientActions = new ArrayList<>(actions);
                for (int i = actions.size() - 1; i >= 0; i--) {
                    Message.Meta.DisplayCard.Action action = actions.get(i);
                    // An action is dropped only when its type is client_action (case-insensitive)
                    // and its name is non-null and unregistered; a client_action with a null name
                    // is kept.
                    if ("client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType())) && action.getClientActionName() != null && !ClientActionRegistry.registeredNames.contains(action.getClientActionName())) {
                        clientActions.remove(i);
                    }
                }
                // When every action is filtered out, the button list's adapter is cleared.
                if (clientActions.size() > 0) {
                    actionsView.setLayoutManager(actionsLayoutManager);
                    // A new adapter over the filtered copy is built on each bind and kept in
                    // actionAdapter.
                    actionAdapter = new CardActionAdapter(this, clientActions, message.getMeta().getDisplayCard(), message);
                    actionsView.setAdapter(actionAdapter);
                } else {
                    actionsView.setAdapter(null);
                }
            } else {
                actionsView.setAdapter(null);
            }
        }

        // The time text is set even when there is no display card, but its visibility is changed
        // only inside the card branch.
        timeView.setText(message.getFormattedClientTime());
    }
}
