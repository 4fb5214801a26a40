/*
 * Turns a cancelled dialog into a FALSE result for a suspended call by resuming the Continuation
 * held in the shared Ref.
 */
package app.embed;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/**
 * The themed dialog's cancel listener (ThemedDialogCoroutine): a dialog cancelled without an
 * answer resumes the waiting continuation in the holder with FALSE.
 */
public final class DialogResultCallback implements DialogInterface.OnCancelListener {

    public final int kind;
    /**
     * Read only when onCancel runs, like the button listener's holder, so both can share one Ref
     * that is filled after they are built.
     */
    public final Ref.ObjectRef continuationRef;

    public DialogResultCallback(int kind, Ref.ObjectRef continuationRef) {
        this.kind = kind;
        this.continuationRef = continuationRef;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((Continuation) continuationRef.element).resumeWith(Boolean.FALSE);
    }
}
