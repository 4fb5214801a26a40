/*
 * Renders a chat message that points to a shared resource as a card showing the resource kind, its
 * title, an author name and avatar, and a time. The constructor looks up and styles each child
 * view once. bindMessage fills those views from the message's meta each time the holder is bound,
 * and loadAvatar shows a placeholder that depends on the theme before any remote image loads. A
 * tap on either container reaches onClick, which hands the resource id to an article handler. Long
 * presses on the inner container use the base holder's long-click listener.
 */
package chat.ui;

import avatar.AvatarUrls;
import callbacks.ResultCallback;
import app.chat.ui.ChatFragment;
import config.AppConfig;
import dimens.DimenUtils;
import imaging.ImageLoadCallback;
import images.ImageLoader;
import theme.ThemeUtils;
import app.ui.viewer.ViewClickListener;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class ArticleCardHolder extends BaseMessageViewHolder implements View.OnClickListener {
    public final TextView authorName;
    public final ImageView avatar;
    public final LinearLayout container;
    public final View divider;
    public final TextView subtitle;
    public final TextView timestamp;
    public final TextView title;

    public ArticleCardHolder(ConstraintLayout root, ConstraintLayout containerLayout, ChatFragment chatFragment, ChatFragment listener) {
        super(root, listener);
        this.containerLayout = containerLayout;
        this.itemListener = chatFragment;
        // Keeps the card at least 232dp wide, converted to pixels, however short its text is.
        containerLayout.setMinWidth(DimenUtils.dpToPx(232.0f));
        LinearLayout linearLayout = (LinearLayout) root.findViewById(2131231182);
        this.container = linearLayout;
        linearLayout.setOnLongClickListener(getLongClickListener());
        this.divider = root.findViewById(2131231882);
        int themeColor = ThemeUtils.resolveColor(this.container.getContext(), 2130904103);
        // The inner container gets a rounded background that uses the same corner radius the base
        // holder gives message bubbles, filled with a color resolved from the theme.
        this.container.setBackground(ThemeUtils.createBackground(BaseMessageViewHolder.getBubbleRadius(), themeColor, 0, -1));
        TextView textView = (TextView) root.findViewById(2131231181);
        this.subtitle = textView;
        textView.setTextColor(ThemeUtils.resolveColor(textView.getContext(), 2130903301));
        TextView textView2 = this.subtitle;
        textView2.setTypeface(AppConfig.getInstance().titleTypeface);
        TextView textView3 = (TextView) root.findViewById(2131231180);
        this.title = textView3;
        textView3.setTextColor(ThemeUtils.resolveColor(textView3.getContext(), android.R.attr.textColorPrimary));
        TextView textView4 = this.title;
        textView4.setTypeface(AppConfig.getInstance().titleTypeface);
        this.avatar = (ImageView) root.findViewById(2131230891);
        TextView textView5 = (TextView) root.findViewById(2131230890);
        this.authorName = textView5;
        textView5.setTextColor(ThemeUtils.resolveColor(textView5.getContext(), android.R.attr.textColorSecondary));
        this.authorName.setTypeface(AppConfig.getInstance().bodyTypeface);
        TextView textView6 = (TextView) root.findViewById(2131231705);
        this.timestamp = textView6;
        textView6.setTextColor(ThemeUtils.resolveColor(textView6.getContext(), 2130904278));
        this.timestamp.setTypeface(AppConfig.getInstance().bodyTypeface);
    }

    /**
     * The argument is a user id, not an address: AvatarUrls.forAttender turns it into the image
     * location. The avatar background is tinted with the same theme color as the card. A dark or
     * light placeholder is chosen by a case-insensitive match of the theme name against "DARK".
     * The placeholder is set before any load, so a null id leaves it showing, and the same
     * drawable is also handed to the loader and its callback.
     */
    public final void loadAvatar(String url) {
        ImageView imageView = this.avatar;
        imageView.getBackground().setColorFilter(ThemeUtils.resolveColor(imageView.getContext(), 2130904103), PorterDuff.Mode.SRC_ATOP);
        Drawable defaultIcon = "DARK".equalsIgnoreCase(ThemeUtils.getThemeName(imageView.getContext())) ? androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), 2131165647) : androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), 2131165648);
        imageView.setImageDrawable(defaultIcon);
        if (url != null) {
            ImageLoader.loadImage(imageView, AvatarUrls.forAttender(url, false), null, true, true, new ImageLoadCallback(this, defaultIcon), null, defaultIcon, url, null, 3584);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no meta or no resource id there is nothing to open, so the tap is ignored.
        if (boundMessage.getMeta() == null || boundMessage.getMeta().getResourceId() == null) {
            return;
        }
        // Opens the resource under the Articles type, with a callback that holds this holder.
        com.zoho.salesiqembed.h_2.c(com.zoho.salesiqembed.f_2.Articles, boundMessage.getMeta().getResourceId(), new ResultCallback(5, this));
    }

    @Override
    public void bindMessage(SalesIQChat chat, Message message) {
        super.bindMessage(chat, message);
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) this.divider.getLayoutParams();
        // Reply messages get a divider 2dp high. Other messages get a divider 1dp wide. Both
        // values are converted to pixels first.
        if (message.getReplyTo() != null) {
            constraintLayoutParams.height = AppConfig.toPixels(2.0f);
        } else {
            constraintLayoutParams.width = AppConfig.toPixels(1.0f);
        }
        this.divider.setLayoutParams(constraintLayoutParams);
        // If meta or its resource type is missing, the whole block is skipped and the text views
        // keep their current contents.
        if (message.getMeta() != null && message.getMeta().getResourceType() != null) {
            // The last modifier is preferred over the creator. If neither is present, the author
            // name and avatar are left untouched.
            if (message.getMeta().getLastModifier() != null) {
                Message.User lastModifier = message.getMeta().getLastModifier();
                this.authorName.setText(lastModifier.getName());
                loadAvatar(LiveChatUtil.getString(lastModifier.getId()));
            } else if (message.getMeta().getCreator() != null) {
                Message.User creator = message.getMeta().getCreator();
                this.authorName.setText(creator.getName());
                loadAvatar(LiveChatUtil.getString(creator.getId()));
            }
            String resourceType = message.getMeta().getResourceType();
            // The subtitle is set only when the type is "article", in any letter case. Any other
            // type leaves the subtitle as it was.
            if (resourceType != null && resourceType.equalsIgnoreCase("article")) {
                TextView textView = this.subtitle;
                textView.setText(textView.getContext().getResources().getString(2131820678));
            }
            String resourceTitle = message.getMeta().getResourceTitle();
            this.title.setText(resourceTitle);
            String formattedTime = message.getFormattedClientTime();
            this.timestamp.setText(formattedTime);
        }
        // Both the outer and the inner container get a click listener with code 12 and this
        // holder, so a tap anywhere on the card is handled the same way.
        this.containerLayout.setOnClickListener(new ViewClickListener(12, this));
        this.container.setOnClickListener(new ViewClickListener(12, this));
    }
}
