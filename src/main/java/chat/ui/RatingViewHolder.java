/*
 * Shows a rating message: its text, an optional display-card image, and a set of up to ten
 * tappable star rows. The star rows appear only on the last message while the chat status is 2, 5
 * or 6, and their count comes from the input card's level. bindMessage tags each row with its
 * 1-based rating, shows rows by level, sizes the icons for that count, and registers this holder
 * as the click listener on the visible rows. onClick reads the tag and colors the stars up to it
 * with one theme color and the rest with the color bindMessage starts them in. If ratingTarget is
 * set, onClick then posts StarRatingTask with the rating after 100 ms.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.message.MessageContentRenderer;
import app.maps.wrapper.ChatItemClickListener;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import config.AppConfig;
import theme.ThemeUtils;

public final class RatingViewHolder extends BaseMessageViewHolder implements View.OnClickListener {

    public LinearLayout inputCardLayout;
    /**
     * Indexed 0 to 9. Index i belongs to the row that bindMessage tags i + 1.
     */
    public ImageView[] starIcons;
    public RelativeLayout[] starRows;
    public ImageView displayCardImage;
    public ChatFragment secondaryTarget;
    /**
     * When null, a tap only recolors the stars and posts no rating task.
     */
    public ChatFragment ratingTarget;
    public TextView timeText;

    public RatingViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
        // bindMessage sets the star rows' tags to values 1 to 10.
        if (v.getTag() != null) {
            // Example: tag 4 colors stars 0 to 3 with the picked color and stars 4 to 9 with the
            // other one, which also undoes an earlier, higher pick.
            int selectedRating = LiveChatUtil.getInteger(v.getTag());
            for (int loop = 0; loop < selectedRating; loop++) {
                starIcons[loop].setImageDrawable(
                        LiveChatUtil.changeDrawableColor(
                                itemView.getContext(),
                                2131165735,
                                ThemeUtils.resolveColor(
                                        itemView.getContext(),
                                        2130904176)));
            }
            if (selectedRating != 10) {
                for (int i = selectedRating; i < 10; i++) {
                    starIcons[i].setImageDrawable(
                            LiveChatUtil.changeDrawableColor(
                                    itemView.getContext(),
                                    2131165735,
                                    ThemeUtils.resolveColor(
                                            itemView.getContext(),
                                            2130904177)));
                }
            }
            if (ratingTarget != null) {
                int finalSelectedRating = selectedRating;
                // The Handler runs on the current thread's looper. The task receives this holder
                // and the rating.
                new Handler().postDelayed(new StarRatingTask(this, finalSelectedRating), 100);
            }
        }
    }

    @Override
    public final void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        MessageContentRenderer.render(getMessageTextView(), message.getContent(), message, isLeftAligned(), !message.isLastMessage());
        // true only while neither the display card nor the input card is shown
        boolean noCardShown = true;
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && com.zoho.salesiqembed.d_2.h(message) != null) {
            displayCardImage.setVisibility(View.VISIBLE);
            images.ImageLoader.loadImage(displayCardImage, message.getMeta().getDisplayCard().getImage(), 10);
            noCardShown = false;
        } else {
            displayCardImage.setVisibility(View.GONE);
        }

        displayCardImage.setOnClickListener(new ChatItemClickListener(this, 19,message));

        boolean isLastMsg = message.isLastMessage();
        // A null chat, a message that is not the last one, or any other status hides the input
        // card.
        if (isLastMsg && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5)) {
            inputCardLayout.setVisibility(View.VISIBLE);
            noCardShown = false;
            // The meta and its input card are read here without null checks, so rating messages
            // that reach this point must carry both.
            int level = message.getMeta().getInputCard().getLevel();
            // All ten rows are tagged and hidden first, so no row stays visible from a previous
            // bind.
            for (int loop = 0; loop < 10; loop++) {
                starRows[loop].setTag(loop + 1);
                starRows[loop].setVisibility(View.GONE);
            }
            // levels fall through so every row up to the level becomes visible
            switch (level) {
                // Example: level 5 enters at case 5 and shows rows 4, 3, 2, 1 and 0. A level below
                // 3 or above 10 matches no case and leaves every row hidden.
                case 10: {
                    starRows[9].setVisibility(View.VISIBLE);
                }
                case 9: {
                    starRows[8].setVisibility(View.VISIBLE);
                }
                case 8: {
                    starRows[7].setVisibility(View.VISIBLE);
                }
                case 7: {
                    starRows[6].setVisibility(View.VISIBLE);
                }
                case 6: {
                    starRows[5].setVisibility(View.VISIBLE);
                }
                case 5: {
                    starRows[4].setVisibility(View.VISIBLE);
                }
                case 4: {
                    starRows[3].setVisibility(View.VISIBLE);
                }
                case 3: {
                    starRows[2].setVisibility(View.VISIBLE);
                    starRows[1].setVisibility(View.VISIBLE);
                    starRows[0].setVisibility(View.VISIBLE);
                }
                break;
            }
            // Each visible star starts in the same color onClick uses for stars past the pick.
            for (int loop = 0; loop < level; loop++) {
                starIcons[loop].setImageDrawable(
                        LiveChatUtil.changeDrawableColor(
                                itemView.getContext(),
                                2131165735,
                                ThemeUtils.resolveColor(
                                        itemView.getContext(),
                                        2130904177)));
            }

            // Icons shrink as the count grows: 27 dp with 9 dp margins for 3 to 5 stars, 25 dp for
            // 6, 23 dp for 7, 22 dp for 8, and the default icon size with 3 dp margins for 9 or
            // more. Levels below 3 keep their current params.
            if (level >= 3 && level <= 5) {
                for (int loop = 0; loop < level; loop++) {
                    ImageView starIcon = starIcons[loop];

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    AppConfig.dpToPx(27),
                                    AppConfig.dpToPx(27));

                    int margin = AppConfig.dpToPx(9);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    starIcon.setLayoutParams(layoutParams);
                }
            } else if (level == 6) {
                for (int loop = 0; loop < level; loop++) {
                    ImageView starIcon = starIcons[loop];

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    AppConfig.dpToPx(25),
                                    AppConfig.dpToPx(25));

                    // Level 6 uses the base class's default margin rather than a fixed dp value.
                    int margin = BaseMessageViewHolder.getDefaultMargin();
                    layoutParams.setMargins(margin, margin, margin, margin);
                    starIcon.setLayoutParams(layoutParams);
                }
            } else if (level == 7) {
                for (int loop = 0; loop < level; loop++) {
                    ImageView starIcon = starIcons[loop];

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    AppConfig.dpToPx(23),
                                    AppConfig.dpToPx(23));

                    int margin = AppConfig.dpToPx(6);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    starIcon.setLayoutParams(layoutParams);
                }
            } else if (level == 8) {
                for (int loop = 0; loop < level; loop++) {
                    ImageView starIcon = starIcons[loop];

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    AppConfig.dpToPx(22),
                                    AppConfig.dpToPx(22));

                    int margin = AppConfig.dpToPx(6);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    starIcon.setLayoutParams(layoutParams);
                }
            } else if (level >= 9) {
                for (int loop = 0; loop < level; loop++) {
                    ImageView starIcon = starIcons[loop];

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    BaseMessageViewHolder.getDefaultIconSize(),
                                    BaseMessageViewHolder.getDefaultIconSize());

                    int margin = AppConfig.dpToPx(3);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    starIcon.setLayoutParams(layoutParams);
                }
            }
            final int len = starRows.length;
            // Only visible rows get this holder as their listener. Hidden rows keep whatever
            // listener an earlier bind gave them, but a GONE view takes no taps.
            for (int i = 0; i < len; i++) {
                final View layout = starRows[i];
                if (layout.getVisibility() == View.VISIBLE) {
                    layout.setOnClickListener(this);
                }
            }
        } else {
            inputCardLayout.setVisibility(View.GONE);
        }
        bindTime(message, noCardShown, timeText);
    }
}
