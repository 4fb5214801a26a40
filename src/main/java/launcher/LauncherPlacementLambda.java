/*
 * No-argument callback built with a bottom-placement flag; calling it branches on that flag, reads
 * the LauncherManager, ChatPolicy and ChatHelper instances, and returns Unit.
 */
package launcher;

import kotlin.jvm.internal.Lambda;

import fab.FabContainer;

import policy.ChatPolicy;

import app.embed.ChatHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LauncherPlacementLambda extends Lambda implements Function0 {
    public final boolean $useBottom;

    /**
     * Only the flag is stored; the manager and container arguments are not kept.
     */
    public LauncherPlacementLambda(boolean z, LauncherManager launcherManager, FabContainer fabContainer) {
        super(0);
        this.$useBottom = z;
    }

    @Override
    public final Object invoke() {
        if (this.$useBottom) {
            LauncherManager launcherManager = LauncherManager.INSTANCE;
            ChatPolicy chatPolicy = ChatPolicy.INSTANCE;
            ChatHelper chatHelper = ChatHelper.INSTANCE;
        } else {
            LauncherManager launcherManager = LauncherManager.INSTANCE;
            ChatPolicy chatPolicy = ChatPolicy.INSTANCE;
            ChatHelper chatHelper = ChatHelper.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
