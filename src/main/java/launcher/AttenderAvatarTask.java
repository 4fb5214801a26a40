/*
 * Builds an avatar image model for the chat's current attender and hands it to the launcher FAB.
 * It does nothing when the chat, its attender id, the container view's context or the FAB is
 * missing. The URL comes from AvatarUrls.forAttender only when the channel's chat settings enable
 * operator images or the attender is a bot. Otherwise the model carries a null URL, an image key
 * and a placeholder drawable.
 */
package launcher;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;

import fab.FabContainer;
import app.channel.ChannelHelper;
import avatar.AvatarUrls;
import images.AvatarImageModel;
import theme.ThemeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine that sets the avatar image model for the current attender on the
 * launcher FAB.
 *
 * [chat] the active chat whose attender avatar to show; null-checked.
 * [holder] launcher view holder to update.
 */
public final class AttenderAvatarTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SalesIQChat chat;
    public final LauncherViews holder;

    public AttenderAvatarTask(SalesIQChat salesIQChat, LauncherViews launcherViews, Continuation continuation) {
        super(2, continuation);
        this.chat = salesIQChat;
        this.holder = launcherViews;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AttenderAvatarTask(this.chat, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AttenderAvatarTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean showOperatorImage;
        int drawableRes;
        String avatarUrl;
        Context context;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SalesIQChat salesIQChat = this.chat;
        // The attender id is required because it is the fallback image key below; a chat with no
        // attender leaves the FAB image unchanged.
        if (salesIQChat != null && salesIQChat.getAttenderid() != null) {
            LauncherViews launcherViews = this.holder;
            FabContainer fabContainer = launcherViews.fabContainer;
            View fabView;
            // The context is read from the container's view, and a missing container or view ends
            // the update quietly instead of throwing.
            if (fabContainer != null && (fabView = fabContainer.view) != null) {
                context = fabView.getContext();
            } else {
                context = null;
            }
            if (context != null) {
                FabContainer fabContainer2 = launcherViews.fabContainer;
                MobilistenToggleFAB mobilistenToggleFAB = fabContainer2 != null ? fabContainer2.fab : null;
                if (mobilistenToggleFAB != null) {
                    Channel channel = ChannelHelper.getChannel();
                    Channel.Chat channelChat;
                    if (channel != null && (channelChat = channel.getChat()) != null) {
                        // The setting is compared with Boolean.TRUE, so a null setting counts as
                        // false, the same as a missing channel or chat config.
                        showOperatorImage = Intrinsics.areEqual(channelChat.getShowOperatorImage(), Boolean.TRUE);
                    } else {
                        showOperatorImage = false;
                    }
                    // Example: with operator images off and a human attender, the URL is null.
                    // With operator images on, or for any bot, the URL is built from the image key
                    // (or the attender id when there is no key) plus the bot flag.
                    if (showOperatorImage || salesIQChat.isBotAttender()) {
                        avatarUrl = AvatarUrls.forAttender(salesIQChat.getAttenderImgkey() != null ? salesIQChat.getAttenderImgkey() : salesIQChat.getAttenderid(), salesIQChat.isBotAttender());
                    } else {
                        avatarUrl = null;
                    }
                    // The model's key uses the same key-or-id fallback as the URL, so it is
                    // non-null because the attender id was checked at the top.
                    String attenderImgkey = salesIQChat.getAttenderImgkey() != null ? salesIQChat.getAttenderImgkey() : salesIQChat.getAttenderid();
                    Intrinsics.checkNotNullExpressionValue(attenderImgkey, "getAttenderImgkey(...)");
                    FabContainer fabContainer3 = launcherViews.fabContainer;
                    // The container is known to be non-null here, because context was only set
                    // when the container existed.
                    Intrinsics.checkNotNull(fabContainer3);
                    Context context2 = fabContainer3.view.getContext();
                    // Placeholder drawable resource: bot avatar, or the theme-specific default avatar
                    if (salesIQChat.isBotAttender()) {
                        drawableRes = 2131165713;
                    } else {
                        FabContainer fabContainer4 = launcherViews.fabContainer;
                        Intrinsics.checkNotNull(fabContainer4);
                        // The theme mode is compared ignoring case, so any other mode, including
                        // null, picks the second resource.
                        drawableRes = "DARK".equalsIgnoreCase(ThemeUtils.getThemeMode(fabContainer4.view.getContext())) ? 2131165408 : 2131165409;
                    }
                    // ContextCompat.getDrawable resolves the placeholder against the container
                    // view's context, and the model pairs it with the nullable URL and the
                    // non-null key.
                    mobilistenToggleFAB.setImageModel(new AvatarImageModel(avatarUrl, attenderImgkey, ContextCompat.getDrawable(context2, drawableRes)));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
