/*
 * Click handler for the floating launcher that chooses between toggling the launcher and opening
 * chat: when neither conversations nor articles are enabled it starts a LauncherToggleTask on the
 * shared chat scope, otherwise it opens chat through ChatTriggerHelper with the host activity.
 */
package launcher;

import android.app.Activity;
import android.view.View;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.scopes.ChatStateHub;

import fab.FabContainer;

import app.embed.ChatHelper;

import app.trigger2.ChatTriggerHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LauncherClickListener implements View.OnClickListener {
    public final LauncherManager launcherManager;
    public final MobilistenToggleFAB fab;
    public final Ref.ObjectRef themedContext;
    public final Activity activity;
    public final FabContainer scope;
    public final LauncherViews launcherView;

    public LauncherClickListener(LauncherManager launcherManager, MobilistenToggleFAB mobilistenToggleFAB, Ref.ObjectRef themedContext, Activity activity, FabContainer fabContainer, LauncherViews launcherView) {
        this.launcherManager = launcherManager;
        this.fab = mobilistenToggleFAB;
        this.themedContext = themedContext;
        this.activity = activity;
        this.scope = fabContainer;
        this.launcherView = launcherView;
    }

    @Override
    public final void onClick(View view) {
        LauncherManager launcherManager = this.launcherManager;
        MobilistenToggleFAB mobilistenToggleFAB = this.fab;
        // These checks throw if themedContext or launcherView was null, so a listener built with
        // either missing fails on the first click rather than at construction.
        Intrinsics.checkNotNullParameter(this.themedContext, "$themedContext");
        FabContainer scope = this.scope;
        LauncherViews launcherView = this.launcherView;
        Intrinsics.checkNotNullParameter(launcherView, "$launcherView");
        ChatHelper chatHelper = ChatHelper.INSTANCE;
        if (!LiveChatUtil.isConversationEnabled() && !LiveChatUtil.isArticlesEnabled()) {
            // The task runs on ChatStateHub.scope rather than being tied to the view, and onClick
            // returns at once without waiting for it.
            BuildersKt.launch(ChatStateHub.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LauncherToggleTask(scope, launcherManager, launcherView, mobilistenToggleFAB, null));
            return;
        }
        // Reached when at least one of conversations or articles is enabled; the activity given at
        // construction is the one used to open the chat.
        ChatTriggerHelper.launchTriggerChat(this.activity, null, false, true, false, false, com.zoho.salesiqembed.g_2.Default, null, null);
    }
}
