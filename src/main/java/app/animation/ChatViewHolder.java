/*
 * Base holder for chat and call rows. It binds a chat's avatar and how long ago its last message
 * came into the row's views. Both bind methods read the public chat field on every call, so it
 * must be set before binding, and neither throws when it is null. bindUserDp shows a themed
 * placeholder at once. It may then replace it with a bitmap decoded from Base64 avatar data, or
 * with an image loaded by attender key through ImageLoader, and ImageLoadListener applies the
 * result. bindTimeDifference walks tables of seconds thresholds to pick a relative-time phrase.
 */
package app.animation;

import images.ImageLoader;

import app.chat.launch.ChatInitiator;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.handlers.AppContextHolder;

import app.embed.ChatHelper;

import kotlin.Unit;

import kotlin.Result;

import app.trigger2.PreferenceReader;

import app.preferences.PreferenceKey;

import colors.ColorResolver;

import theme.ThemeUtils;

import strings.StringUtil;

import dao.ConversationDao;

import entities.Conversation;

import results.CoroutineUtils;

import app.channels.ChannelManager;

import config.TimeUtil;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import avatar.AvatarUrls;


import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read afresh on each bind call. When it is null, bindUserDp falls back to the theme
     * placeholder and the current conversation's avatar data, and bindTimeDifference leaves its
     * view unchanged.
     */
    public SalesIQChat chat;
    /**
     * Kept as a field so getContext2 can reach the row's context after construction.
     */
    public final View itemView;

    public ChatViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
        Object overlayResult;
        // Any Throwable from f_2.y is wrapped as a Result failure and then only logged, so a
        // failure there never stops the holder from being built.
        try {
            android.support.v4.media.session.f_2.y(itemView, ColorResolver.resolveColor(getContext2(), 2130904309, -1.0f), null, null, 0, 30);
            overlayResult = Unit.INSTANCE;
        } catch (Throwable e) {
            overlayResult = CoroutineUtils.createFailure(e);
        }
        Throwable error = overlayResult instanceof Result.Failure ? ((Result.Failure) overlayResult).exception : null;
        if (error != null) {
            LiveChatUtil.log(error);
        }
    }

    /**
     * The null check makes a missing context fail here rather than inside a later resource or
     * theme lookup.
     */
    public final Context getContext2() {
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }

    /** The row's context (its view's). */
    public final Context context() {
        return getContext2();
    }

    /** Puts the bound chat's avatar into the view (bindUserDp). */
    public final void bindAvatar(ImageView avatarView) {
        bindUserDp(avatarView);
    }

    /** Puts how long ago the bound chat's last message came into the view (bindTimeDifference). */
    public final void bindTime(TextView timeView) {
        bindTimeDifference(timeView);
    }

    /**
     * Sets a placeholder first, then picks a decoded bitmap or an attender image key as the model
     * for ImageLoader. When neither exists, the method returns early and the placeholder stays.
     */
    public final void bindUserDp(ImageView userDpView) {
        Intrinsics.checkNotNullParameter(userDpView, "userDpView");
        Context context = getContext2();
        SalesIQChat chat = this.chat;
        String extImgKey = null;
        int drawableRes;
        // Bot-attended chats whose status is not 3 get one fixed drawable. Every other case,
        // including a null chat, picks between two drawables by whether the theme mode equals
        // DARK, ignoring case.
        if (chat != null && chat.isBotAttender()) {
            SalesIQChat chat2 = this.chat;
            if ((chat2 != null ? Integer.valueOf(chat2.getStatus()) : null) != null) {
                SalesIQChat chat22 = this.chat;
                if (chat22 == null || chat22.getStatus() != 3) {
                    drawableRes = 2131165712;
                } else {
                    drawableRes = "DARK".equalsIgnoreCase(ThemeUtils.getThemeMode(getContext2())) ? 2131165647 : 2131165648;
                }
            } else {
                drawableRes = "DARK".equalsIgnoreCase(ThemeUtils.getThemeMode(getContext2())) ? 2131165647 : 2131165648;
            }
        } else {
            drawableRes = "DARK".equalsIgnoreCase(ThemeUtils.getThemeMode(getContext2())) ? 2131165647 : 2131165648;
        }
        Drawable placeholderDrawable = com.bumptech.glide.d_2.l(context, drawableRes);
        // The oval background and the placeholder are set before any load starts, so the row drops
        // its previous image straight away.
        GradientDrawable cornerRadius = new GradientDrawable();
        cornerRadius.setShape(1);
        userDpView.setBackground(cornerRadius);
        userDpView.setImageDrawable(placeholderDrawable);
        ChatHelper chatHelper = ChatHelper.INSTANCE;
        Application application = MobilistenInitProvider.L;
        Context appContext = AppContextHolder.getAppContext();
        Resources resources;
        // Defaults to true when there is no app context or resources. Otherwise the boolean
        // resource decides whether Call chats may skip the bitmap path below.
        boolean mobilistenDefaultImgSupport = true;
        if (appContext != null && (resources = appContext.getResources()) != null) {
            mobilistenDefaultImgSupport = resources.getBoolean(2130968588);
        }
        Bitmap bitmapFromBase64;
        decodeBitmap: {
            // With the flag on, a Call chat whose status is 1, or that has a non-empty attender
            // id, gets no bitmap. That leaves the attender key below as its only image source.
            if (mobilistenDefaultImgSupport) {
                SalesIQChat chat3 = this.chat;
                if ((chat3 != null ? chat3.getType() : null) == SalesIQChat.a_2.Call) {
                    SalesIQChat chat4 = this.chat;
                    if (chat4 != null && chat4.getStatus() == 1) {
                        bitmapFromBase64 = null;
                        break decodeBitmap;
                    }
                    SalesIQChat chat5 = this.chat;
                    if (CoroutineUtils.isNotNullAndNotEmpty(chat5 != null ? chat5.getAttenderid() : null)) {
                        bitmapFromBase64 = null;
                        break decodeBitmap;
                    }
                }
            }
            SalesIQChat chat6 = this.chat;
            SalesIQChat.Extras extras;
            com.zoho.livechat.android.models.g_2 call;
            String callImage;
            String avatarImageUrl;
            // Avatar text comes first from the call extras string, normalized. If any link in that
            // chain is null, the current conversation's avatarData is used instead; if that is
            // missing too, no bitmap is decoded.
            if (chat6 == null || (extras = chat6.getExtras()) == null || (call = extras.call) == null
                    || (callImage = call.c) == null || (avatarImageUrl = StringUtil.normalize(callImage)) == null) {
                Conversation conversation = (Conversation) ((ConversationDao) ChatInitiator.conversationsDao.getValue()).getLocalStore().getCurrent();
                if (conversation != null) {
                    String avatarData = conversation.avatarData;
                    if (avatarData != null) {
                        avatarImageUrl = StringUtil.normalize(avatarData);
                    } else {
                        avatarImageUrl = null;
                    }
                } else {
                    avatarImageUrl = null;
                }
            }
            if (avatarImageUrl != null) {
                try {
                    // Standard Base64 is tried first, and any Throwable yields null.
                    // BitmapFactory.decodeByteArray also returns null for bytes it cannot read as
                    // an image, which sends the flow to the fallback below.
                    byte[] decoded = Base64.decode(avatarImageUrl, 0);
                    Intrinsics.checkNotNull(decoded);
                    bitmapFromBase64 = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                }
                catch (Throwable th) {
                    CoroutineUtils.createFailure(th);
                    bitmapFromBase64 = null;
                }
                // Fall back to URL-safe Base64 decoding
                if (bitmapFromBase64 == null) {
                    try {
                        byte[] decoded = Base64.decode(avatarImageUrl, 8);
                        bitmapFromBase64 = BitmapFactory.decodeByteArray(decoded, 0, CoroutineUtils.intOrZero(decoded != null ? Integer.valueOf(decoded.length) : null));
                    } catch (IllegalArgumentException e) {
                        bitmapFromBase64 = null;
                    }
                }
            } else {
                bitmapFromBase64 = null;
            }
        }
        Channel channel = ChannelManager.getChannel();
        Channel.Chat channelChat;
        boolean canShowOperatorImage;
        // Operator images count as allowed only when the channel's chat setting is exactly TRUE. A
        // missing channel, a missing chat or a null setting all count as false.
        if (channel != null && (channelChat = channel.getChat()) != null) {
            canShowOperatorImage = Intrinsics.areEqual(channelChat.getShowOperatorImage(), Boolean.TRUE);
        } else {
            canShowOperatorImage = false;
        }
        resolveKey: {
            // A key is looked for when operator images are allowed and this holder's own check
            // passes, or whenever the chat is bot-attended. chat.ui.ChatViewHolder subclasses ask
            // LiveChatUtil; CallViewHolder reads a preference that defaults to true. Otherwise
            // extImgKey stays null.
            if (!(canShowOperatorImage && (this instanceof chat.ui.ChatViewHolder && LiveChatUtil.canShowOperatorImageInChat()
                    || this instanceof CallViewHolder && PreferenceReader.getBoolean(PreferenceKey.CallsOperatorImageVisibility, true)))) {
                SalesIQChat chat10 = this.chat;
                if (!(chat10 != null && chat10.isBotAttender())) {
                    break resolveKey;
                }
            }
            SalesIQChat chat11 = this.chat;
            // Status 3 gets no key. Otherwise the attender image key is preferred and the attender
            // id is the fallback, and either one is passed through AvatarUrls.forAttender together
            // with the bot flag.
            if ((chat11 != null ? Integer.valueOf(chat11.getStatus()) : null) != null) {
                SalesIQChat chat12 = this.chat;
                if (!(chat12 != null && chat12.getStatus() == 3)) {
                    SalesIQChat chat13 = this.chat;
                    if (CoroutineUtils.isNotNullAndNotEmpty(chat13 != null ? chat13.getAttenderImgkey() : null)) {
                        SalesIQChat chat14 = this.chat;
                        if (chat14 != null) {
                            extImgKey = chat14.getAttenderImgkey();
                        }
                        SalesIQChat chat15 = this.chat;
                        extImgKey = AvatarUrls.forAttender(extImgKey, chat15 != null && chat15.isBotAttender());
                    } else {
                        SalesIQChat chat16 = this.chat;
                        if (CoroutineUtils.isNotNullAndNotEmpty(chat16 != null ? chat16.getAttenderid() : null)) {
                            SalesIQChat chat17 = this.chat;
                            if (chat17 != null) {
                                extImgKey = chat17.getAttenderid();
                            }
                            SalesIQChat chat18 = this.chat;
                            extImgKey = AvatarUrls.forAttender(extImgKey, chat18 != null && chat18.isBotAttender());
                        }
                    }
                }
            }
        }
        // With neither a key nor a bitmap there is nothing to load, and the placeholder set above
        // stays.
        if (!CoroutineUtils.isNotNullAndNotEmpty(extImgKey) && bitmapFromBase64 == null) {
            return;
        }
        // A decoded bitmap wins over the key as the load model. The listener compares incoming
        // models against both, so only this request's result reaches the view.
        ImageLoader.loadImage(userDpView, bitmapFromBase64 == null ? extImgKey : bitmapFromBase64, null, false, true,
                new ImageLoadListener(extImgKey, bitmapFromBase64, userDpView, placeholderDrawable),
                null, placeholderDrawable, extImgKey, null, 3584);
    }

    /**
     * Treats the last message time as epoch milliseconds compared with TimeUtil.getCurrentTime. A
     * null or non-positive time leaves the view untouched.
     */
    public final void bindTimeDifference(TextView timeView) {
        String tsString;
        Intrinsics.checkNotNullParameter(timeView, "timeView");
        SalesIQChat chat = this.chat;
        if (CoroutineUtils.longOrZero(chat != null ? chat.getLastmsgtime() : null) > 0) {
            SalesIQChat chat2 = this.chat;
            Long diffInMillis = chat2 != null ? chat2.getLastmsgtime() : null;
            Intrinsics.checkNotNull(diffInMillis);
            long currentTimestamp = TimeUtil.getCurrentTime();
            long elapsedSeconds = (currentTimestamp - (diffInMillis)) / 1000;
            // Three parallel tables. timeMapSeconds holds upper bounds, stringArray holds fixed
            // future phrases for the odd slots, and timeMap holds divisors for the even slots.
            // Example: 300 s first fits slot 2 (below 3600), an even slot, so the text is
            // floor(300/60) = 5, then TIME_UNIT_LABELS[2], then ago.
            long[] timeMapSeconds = {60, 120, 3600, 7200, 86400, 172800, 604800, 1209600, 2419200, 4838400, 29030400, 58060800};
            String[] stringArray = {"", "1 minute from now", "", "1 hour from now", "", "Tomorrow", "", "Next week", "", "Next month", "", "Next year"};
            long[] timeMap = {1, 0, 60, 0, 3600, 0, 86400, 0, 604800, 0, 2419200, 0};
            String text = "";
            // Only 0 to 59 seconds skips the tables. Negative values are future times and continue
            // with their absolute value.
            if (elapsedSeconds < 0 || elapsedSeconds >= 60) {
                boolean isFuture = false;
                if (elapsedSeconds < 0) {
                    isFuture = true;
                    elapsedSeconds = Math.abs(elapsedSeconds);
                }
                // The first bound the value falls under picks the slot. At 58060800 seconds or
                // more no slot matches and text stays empty.
                for (int index = 0; index < 12; index++) {
                    if (elapsedSeconds < timeMapSeconds[index]) {
                        // Even slots count whole units, while odd slots are single-unit cases such
                        // as 60 to 119 seconds. Slots above 6 start at 604800 seconds and use
                        // LiveChatUtil.getDateDifference, except future odd slots, which take
                        // stringArray phrases such as Next week.
                        if ((index & 1) == 0) {
                            text = index > 6 ? LiveChatUtil.getDateDifference(AppContextHolder.getAppContext(), (diffInMillis)) : (int) Math.floor((double) elapsedSeconds / timeMap[index]) + ThemeUtils.TIME_UNIT_LABELS[index] + " " + (isFuture ? "from now" : "ago");
                        } else {
                            if (isFuture) {
                                text = stringArray[index];
                            } else {
                                if (index > 6) {
                                    Application application = MobilistenInitProvider.L;
                                    Context appContext = AppContextHolder.getAppContext();
                                    text = LiveChatUtil.getDateDifference(appContext, (diffInMillis));
                                } else {
                                    text = ThemeUtils.TIME_UNIT_LABELS[index];
                                }
                            }
                        }
                        break;
                    }
                }
            } else {
                Application application = MobilistenInitProvider.L;
                // Without an app context the literal Just now replaces the string resource.
                if (AppContextHolder.getAppContext() != null) {
                    tsString = AppContextHolder.getAppContext().getString(2131820749);
                } else {
                    tsString = "Just now";
                }
                text = tsString;
            }
            Intrinsics.checkNotNullExpressionValue(text, "getTimeDifference(...)");
            // Trimmed before display. The no-slot case sets an empty string.
            timeView.setText(StringsKt.trim(text).toString());
        }
    }
}
