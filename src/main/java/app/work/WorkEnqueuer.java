/*
 * Single-method contract that starts enqueueing work from a context and a flag.
 */
package app.work;

import android.content.Context;

public interface WorkEnqueuer {

    void beginEnqueueingWork(Context context, boolean fromOnInit);
}
