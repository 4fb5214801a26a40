/*
 * Shows an alert dialog in the given themed context and suspends until it is answered. Both button
 * listeners, with choices 0 and 1, and the result callback reach the one continuation through a
 * shared Ref, so whichever fires first supplies the value this function returns.
 */
package app.embed

import app.dialog.AlertDialogBuilder
import androidx.appcompat.view.ContextThemeWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

suspend fun showThemedDialog(themedContext: ContextThemeWrapper): Any? = suspendCoroutine {
    // Holder shared with the dialog listeners
    val continuationRef = Ref.ObjectRef<Continuation<Any?>>()
    continuationRef.element = it
    AlertDialogBuilder.show(
        themedContext,
        themedContext.getString(2131821178),
        themedContext.getString(2131821177),
        themedContext.getString(2131821084),
        DialogChoiceListener(continuationRef, 0),
        null,
        themedContext.getString(2131821083),
        DialogChoiceListener(continuationRef, 1),
        null,
        null,
        DialogResultCallback(0, continuationRef),
        false,
    )
}
