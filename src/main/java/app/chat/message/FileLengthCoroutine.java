/*
 * Wraps a file-length read as a Kotlin suspend lambda taking a coroutine scope and a continuation.
 * `invoke` builds a fresh instance bound to the given continuation through `create`, then runs
 * `invokeSuspend` with `Unit`. That rethrows any failure result passed in and returns the length
 * as a boxed `Long` without suspending.
 */
package app.chat.message;

import java.io.File;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class FileLengthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;

    public FileLengthCoroutine(File file, Continuation continuation) {
        // Arity 2 matches the `Function2` shape of (scope, continuation) that `invoke` receives.
        super(2, continuation);
        this.file = file;
    }

    @Override // ec.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileLengthCoroutine(this.file, continuation);
    }

    @Override // lc.Function2
    public final Object invoke(Object obj, Object obj2) {
        FileLengthCoroutine fileLengthCoroutine = (FileLengthCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        return fileLengthCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override // ec.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // `File.length` gives 0 for a file that does not exist, so a missing file yields 0 rather
        // than an error.
        return new Long(this.file.length());
    }
}
