/*
 * Runnable that sends a star rating as a chat text message through the holder's ratingTarget, with
 * the star-rating widget type.
 */
package chat.ui;

import app.chat.ui.ChatFragment;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public final class StarRatingTask implements Runnable {
    public final RatingViewHolder holder;
    public final int rating;

    public StarRatingTask(RatingViewHolder holder, int rating) {
        this.holder = holder;
        this.rating = rating;
    }

    @Override
    public final void run() {
        RatingViewHolder holder = this.holder;
        ChatFragment target = holder.ratingTarget;
        int rating = this.rating;
        // The number is sent both as the text and as the third argument; for example, rating 4
        // sends "4" and "4".
        target.sendTextMessage(String.valueOf(rating), Message.e_2.WidgetStarRating, String.valueOf(rating), null);
    }
}
