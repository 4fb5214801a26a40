package launcher;

import mc.Lambda;

import B8.FabContainer;

import R8.ChatPolicy;

import V8.ChatHelper;

import Xb.Unit;

import lc.VoidCallback;

/**
 * The captured manager and container are not kept; only the placement flag is stored.
 */
public final class LauncherPlacementLambda extends Lambda implements VoidCallback {
    public final boolean $useBottom;

    public LauncherPlacementLambda(boolean z, LauncherManager launcherManager, FabContainer fabContainer) {
        super(0);
        this.$useBottom = z;
    }

    @Override
    public final Object invoke() {
        // Both branches only touch the same singletons, so the flag currently has no effect on the
        // result.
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
