package chat.ui;

import androidx.appcompat.widget.AppCompatImageView;

import lambdas.ChatHolder;
import continuations.Continuation;
import suspend.SuspendLambda;
import functions.BinaryCallback;
import scopes.CoroutineScope;
import intrinsics.CoroutineSingletons;
import results.CoroutineUtils;
import runtime.Unit;
import images.ImageLoader;

/**
 * Coroutine body that loads imageSource.value into imageView; it never suspends, so it finishes in
 * one step.
 */
public final class ImageLoadCoroutine extends SuspendLambda implements BinaryCallback {
    public final AppCompatImageView imageView;
    public final ChatHolder imageSource;

    public ImageLoadCoroutine(AppCompatImageView appCompatImageView, ChatHolder chatHolder, Continuation continuation) {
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
        // A fresh instance is created per call, so the captured view and source are shared but
        // continuation state is not.
        ImageLoadCoroutine coroutine = (ImageLoadCoroutine) create((CoroutineScope) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure before any loading starts.
        CoroutineUtils.throwOnFailure(obj);
        Object obj2 = imageSource.value;
        // 4092 is the defaults bitmask that leaves every nullable option at its default.
        ImageLoader.load(imageView, obj2, null, false, false, null, null, null, null, null, 4092);
        return Unit.INSTANCE;
    }
}
