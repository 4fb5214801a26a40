package launcher;

import sync.SyncLock;
import refs.SharedRef;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallState extends ContinuationImpl {
    public SharedRef caller;
    public SyncLock lock;
    public LauncherViews view;
    public Object result;
    public int label;
    public final LauncherManager host;

    public SuspendCallState(LauncherManager LauncherManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.host = LauncherManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.showDragDismissView(null, this);
    }
}
