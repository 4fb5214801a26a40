/*
 * Coroutine body that copies an input stream into the cache directory under a name built from the
 * given file name and a timestamp. The written file is handed back through the shared $file holder
 * rather than as a return value, so the caller reads $file.element afterwards.
 */
package app.chat.ui;

import utils.AttachmentFileHelper;

import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class FileCacheWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef $file;
    public final InputStream $inpStream;
    public final String $fileName;
    public final Ref.LongRef $fileConnection;

    public FileCacheWriter(Ref.ObjectRef holder, InputStream inpStream, String str, Ref.LongRef fileConnection, Continuation continuation) {
        super(2, continuation);
        this.$file = holder;
        this.$inpStream = inpStream;
        this.$fileName = str;
        this.$fileConnection = fileConnection;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FileCacheWriter(this.$file, this.$inpStream, this.$fileName, this.$fileConnection, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A copy bound to the continuation runs immediately, and invoke returns Unit whatever the
        // body yields.
        FileCacheWriter writer = (FileCacheWriter) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        writer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AttachmentFileHelper helper = AttachmentFileHelper.INSTANCE;
        // The timestamp is read from the shared LongRef when the body runs, so a value set after
        // construction is the one used.
        long j10 = this.$fileConnection.element;
        String cacheFileName = helper.getFileName(this.$fileName, j10);
        // Whatever writeFileToCacheDirectory returns, null included, replaces the holder's
        // previous file.
        this.$file.element = helper.writeFileToCacheDirectory(this.$inpStream, cacheFileName);
        return Unit.INSTANCE;
    }
}
