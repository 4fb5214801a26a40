/*
 * Turns a dialog button click into the result of a suspended call: onClick resumes the
 * Continuation in the shared Ref holder with TRUE when choice is 0, and with FALSE for any other
 * choice.
 */
package app.embed;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/**
 * A button of the themed dialog (ThemedDialogCoroutine): resumes the waiting continuation in the
 * holder with TRUE for the positive button (choice 0) and FALSE for the negative one.
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    /**
     * Read only at click time, so the continuation may be put into the holder after this listener
     * is built.
     */
    public final Ref.ObjectRef continuationRef;
    public final int choice;

    public DialogChoiceListener(Ref.ObjectRef continuationRef, int choice) {
        this.continuationRef = continuationRef;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Continuation) continuationRef.element).resumeWith(choice == 0 ? Boolean.TRUE : Boolean.FALSE);
    }
}
