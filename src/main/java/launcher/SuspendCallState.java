/*
 * Holds the locals and resume point of LauncherManager.showDragDismissView across suspensions: the
 * caller reference, the mutex, the launcher views, the last result and the state label.
 */
package launcher;

import kotlinx.coroutines.sync.Mutex;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallState extends ContinuationImpl {
    public Ref.ObjectRef caller;
    public Mutex lock;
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
        // Setting the sign bit marks the label as a resume, so showDragDismissView reuses this
        // state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.host.showDragDismissView(null, this);
    }
}
