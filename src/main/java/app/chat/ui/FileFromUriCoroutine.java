/*
 * A coroutine body that turns the URI held in ConfigFlags.fileUri into a file. It takes the file
 * name from the URI, then fetches the file of that name from disk and returns that value. It never
 * suspends, and it reads fileUri when it runs, not when it is created.
 */
package app.chat.ui;

import utils.AttachmentFileHelper;
import config.ConfigFlags;
import results.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FileFromUriCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public FileFromUriCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // Ignores obj and the stored arity, building a fresh instance with arity 2 for each start.
        return new FileFromUriCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns whatever invokeSuspend produces, which is the file value, rather than Unit.
        return ((FileFromUriCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        AttachmentFileHelper attachmentFileHelper = AttachmentFileHelper.INSTANCE;
        return attachmentFileHelper.getFileFromDisk(attachmentFileHelper.getFileNameFromUri(ConfigFlags.fileUri));
    }
}
