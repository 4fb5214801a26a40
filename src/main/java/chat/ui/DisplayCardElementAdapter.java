/*
 * Shows one image row per display-card element. Each bind loads the element's image, or clears it
 * when there is none, and sends clicks to a ChatItemClickListener that holds this adapter and the
 * row's holder. While the adapter is attached to a RecyclerView, a scroll listener built with this
 * adapter is registered on it, and it is removed on detach. Rows are created with theme-colored
 * backgrounds.
 */
package chat.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;
import images.ImageLoader;
import theme.ThemeUtils;
import views.ViewInflater;
import app.maps.wrapper.ChatItemClickListener;

import java.util.List;

public final class DisplayCardElementAdapter extends RecyclerView.Adapter {
    /**
     * Comes from the card at construction; when it is null, the adapter reports zero rows.
     */
    public final List elements;
    public final CardElementsHolder owner;
    public final Message message;
    /**
     * A single instance is kept so that the removal on detach takes off the same listener the
     * attach added.
     */
    private final RecyclerView.OnScrollListener scrollListener = new S1.CarouselScrollListener(1, this);

    public DisplayCardElementAdapter(CardElementsHolder holder2, Message.Meta.DisplayCard card, Message message) {
        this.owner = holder2;
        this.elements = card.getElements();
        this.message = message;
    }

    @Override
    public final int getItemCount() {
        List list = this.elements;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElementImageViewHolder viewHolder = (ElementImageViewHolder) holder;
        try {
            // The holder's adapter position is used, not the position argument. If that is
            // RecyclerView.NO_POSITION (-1), the lookup throws, the error is logged and the image
            // is left as it was.
            Message.Meta.DisplayCard.Element element = (Message.Meta.DisplayCard.Element) this.elements.get(viewHolder.getAdapterPosition());
            ImageView imageView = viewHolder.imageView;
            try {
                imageView.setVisibility(View.VISIBLE);
                if (element.getImage() != null) {
                    ImageLoader.load(imageView, element.getImage());
                } else {
                    // Clearing the drawable keeps a recycled view from showing the previous
                    // element's image.
                    imageView.setImageDrawable(null);
                }
            } catch (Exception e) {
                LiveChatUtil.log(e);
            }
        } catch (Exception e2) {
            LiveChatUtil.log(e2);
        }
        // Set outside the try blocks, so the row stays clickable even when the lookup or the image
        // load failed.
        viewHolder.imageView.setOnClickListener(new ChatItemClickListener(this, 18, viewHolder));
    }

    /** The owner's elements view tells this adapter its slide position while it shows it. */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = ViewInflater.inflate(viewGroup, 2131427562, viewGroup, false);
        ElementImageViewHolder viewHolder = new ElementImageViewHolder(view);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.image_only_layout_bubble_component_layout);
        linearLayout.setBackgroundColor(ThemeUtils.getColor(linearLayout.getContext(), 2130904103));
        CardView cardView = (CardView) view.findViewById(R.id.layout_for_bubble);
        // SRC_ATOP tints only the pixels the card background already draws, so its shape and
        // corners are kept.
        cardView.getBackground().setColorFilter(ThemeUtils.getColor(cardView.getContext(), 2130904260), PorterDuff.Mode.SRC_ATOP);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.image_only_image);
        return viewHolder;
    }
}
