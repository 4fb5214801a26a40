/*
 * Binds the elements of one display card, each with an image, a title, a rendered subtitle and its
 * own nested list of action rows. Before it builds an element's ActionListAdapter, it removes
 * client actions that have no registered handler. DisplayCardMessageHolder uses the same filter to
 * count rows, so the padding computed from maxActionCount fits. Each new action adapter is written
 * to the parent holder's shared actionsAdapter field, so that field points at the adapter of the
 * element bound last.
 */
package chat.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.chat.message.MessageContentRenderer;
import app.maps.wrapper.ChatItemClickListener;
import app.notification.ClientActionRegistry;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import images.ImageLoader;
import dimens.DimenUtils;
import config.AppConfig;
import views.ViewInflater;
import android.text.method.LinkMovementMethod;
import theme.ThemeUtils;

import java.util.List;

public final class CardElementAdapter extends RecyclerView.Adapter {
    public final DisplayCardMessageHolder parent;
    public final List elements;
    public final Message message;
    public CardElementAdapter(DisplayCardMessageHolder displayCardMessageHolder, List list, Message message) {
        parent = displayCardMessageHolder;
        elements = list;
        this.message = message;
    }

    @Override
    public final int getItemCount() {
        return elements == null ? 0 : elements.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardElementViewHolder cardElementViewHolder = (CardElementViewHolder) holder;
        CardElementAdapter cardElementAdapter = this;
        int holderPosition = cardElementViewHolder.getAdapterPosition();
        View view = cardElementViewHolder.container;
        // only the first card gets the leading spacer
        if (holderPosition == 0) {
            DisplayCardMessageHolder displayCardMessageHolder = (cardElementAdapter.parent);
            View view2 = view;
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            displayCardMessageHolder.getClass();
            // The spacer is 52 dp wide in landscape and the card width from BaseMessageViewHolder
            // otherwise.
            if (BaseMessageViewHolder.isLandscape()) {
                layoutParams.width = (AppConfig.dpToPx(52f));
            } else {
                int i = BaseMessageViewHolder.getCardWidth();
                layoutParams.width = i;
            }
            view.setLayoutParams(layoutParams);
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding the spacer at other positions matters because holders are recycled, and one
            // first bound at position 0 would otherwise keep its spacer.
            view.setVisibility(View.GONE);
        }
        Message.Meta.DisplayCard.Element element = (Message.Meta.DisplayCard.Element) (cardElementAdapter).elements.get(position);
        String image = element.getImage();
        ImageView cardImage = cardElementViewHolder.image;
        // A null image clears the recycled ImageView's previous picture.
        if (image != null) {
            ImageLoader.load(cardImage, element.getImage());
        } else {
            cardImage.setImageDrawable(null);
        }
        String string = element.getTitle();
        TextView textView = cardElementViewHolder.title;
        textView.setText(string);
        String subTitle = element.getSubTitle();
        TextView subtitle = cardElementViewHolder.subtitle;
        MessageContentRenderer.render(subtitle, subTitle, cardElementAdapter.message, true, false);
        List<Message.Meta.DisplayCard.Action> actions = element.getActions();
        // The adapter is cleared first, so a recycled holder does not keep the previous element's
        // action rows when this element has none.
        cardElementViewHolder.actionsList.setAdapter(null);
        if (actions != null) {
            // drop client actions that have no registered handler
            for (int j = actions.size() - 1; j >= 0; j--) {
                // Walking backwards keeps the remaining indexes valid after a removal.
                Message.Meta.DisplayCard.Action action = actions.get(j);
                if (action != null && "client_action".equalsIgnoreCase(LiveChatUtil.getString(action.getType())) && !ClientActionRegistry.registeredNames.contains(action.getClientActionName())) {
                    actions.remove(action);
                }
            }
            if (actions.size() > 0) {
                RecyclerView actionsList = cardElementViewHolder.actionsList;
                actionsList.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(actionsList.getContext());
                cardElementAdapter.parent.getClass();
                actionsList.setLayoutManager(linearLayoutManager);
                // A new adapter is built on each bind, keyed by the element id, and it also
                // becomes the parent's shared actionsAdapter.
                cardElementAdapter.parent.actionsAdapter = new ActionListAdapter(cardElementAdapter.parent, (element.getId()), actions, cardElementAdapter.message);
                actionsList.setAdapter(cardElementAdapter.parent.actionsAdapter);
            }
        }
        // Image taps go to ChatItemClickListener with code 15 and this holder.
        cardImage.setOnClickListener(new ChatItemClickListener(this, 15, cardElementViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = ViewInflater.inflate(parent, 2131427509, parent, false);
        CardElementViewHolder cardElementViewHolder = new CardElementViewHolder(view);
        LinearLayout element = (LinearLayout) view.findViewById(2131231369);
        DisplayCardMessageHolder displayCardMessageHolder = this.parent;
        displayCardMessageHolder.getClass();
        int margin = BaseMessageViewHolder.isLandscape() ? DimenUtils.dpToPx(52) : DimenUtils.dpToPx(16);
        // Each element is as wide as the display minus the holder's start margin and a side gap of
        // 52 dp in landscape or 16 dp otherwise, and its height wraps content (-2). Example: a
        // 1080 px display, a 100 px start margin and 16 dp = 48 px at density 3 give 1080 - 148 =
        // 932 px.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(BaseMessageViewHolder.getDisplayWidth() - (displayCardMessageHolder.getStartMargin() + margin), -2);
        // The 8 dp right margin separates neighbouring elements.
        l.setMargins(0, 0, AppConfig.dpToPx(8f), 0);
        element.setLayoutParams(l);
        int f = ThemeUtils.resolveColor(element.getContext(), 2130904260);
        // Rounded background in the theme colour, using BaseMessageViewHolder's corner radius.
        element.setBackground(ThemeUtils.createRoundedBackground(BaseMessageViewHolder.getCornerRadius(), f, 0, 0));
        cardElementViewHolder.container = (LinearLayout) view.findViewById(2131231148);
        cardElementViewHolder.image = (ImageView) view.findViewById(2131231364);
        TextView textView = (TextView) view.findViewById(2131231425);
        cardElementViewHolder.title = textView;
        textView.setTypeface(AppConfig.getFonts().mediumTypeface);
        TextView subtitle = (TextView) view.findViewById(2131231422);
        cardElementViewHolder.subtitle = subtitle;
        subtitle.setTypeface(AppConfig.getFonts().regularTypeface);
        RecyclerView actionList = (RecyclerView) view.findViewById(2131231339);
        cardElementViewHolder.actionsList = actionList;
        // SRC_ATOP tints the action list's background in the theme colour while keeping the
        // drawable's shape.
        actionList.getBackground().setColorFilter(ThemeUtils.resolveColor(actionList.getContext(), 2130904143), PorterDuff.Mode.SRC_ATOP);
        // LinkMovementMethod makes links in the rendered subtitle tappable.
        subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        return cardElementViewHolder;
    }
}
