/*
 * Resumption of createLauncher goes through invokeSuspend, which records the result and re-enters
 * createLauncher with this object, whose typed slots carry locals across suspension points.
 */
package launcher;

import android.app.Activity;

import fab.FabContainer;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;

// Holds the suspended state of LauncherManager.createLauncher.
public final class LauncherContinuation extends ContinuationImpl {
    public Activity L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Serializable L$6;
    public FabContainer L$7;
    public MobilistenToggleFAB L$8;
    public MobilistenToggleFAB L$9;
    public MobilistenToggleFAB L$10;
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public boolean Z$3;
    public boolean Z$4;
    public boolean Z$5;
    public float F$0;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;

    public LauncherContinuation(ContinuationImpl continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entry; the other arguments are null and false, so
        // only this object carries state into the call.
        this.label |= Integer.MIN_VALUE;
        return LauncherManager.createLauncher(null, false, false, this);
    }
}
