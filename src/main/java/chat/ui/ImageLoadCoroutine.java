/*
 * Wraps one image load as a Kotlin suspend lambda taking a scope and a continuation. create builds
 * a fresh copy bound to a new continuation, invoke builds one and runs its body at once, and
 * invokeSuspend loads whatever imageSource holds into imageView. The body returns Unit directly,
 * so the load is started on whichever thread runs the coroutine.
 */
package chat.ui;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import kotlin.Unit;
import images.ImageLoader;

public final class ImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppCompatImageView imageView;
    public final Ref.ObjectRef imageSource;

    public ImageLoadCoroutine(AppCompatImageView appCompatImageView, Ref.ObjectRef chatHolder, Continuation continuation) {
        super(2, continuation);
        this.imageView = appCompatImageView;
        this.imageSource = chatHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageLoadCoroutine(this.imageView, this.imageSource, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // obj must be a CoroutineScope and completion a Continuation, or the casts throw
        // ClassCastException.
        ImageLoadCoroutine coroutine = (ImageLoadCoroutine) create((CoroutineScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        // element is read when the body runs, not at construction, so a value assigned to the ref
        // before then is the one loaded.
        Object obj2 = imageSource.element;
        ImageLoader.load(imageView, obj2, null, false, false, null, null, null, null, null, 4092);
        return Unit.INSTANCE;
    }
}
