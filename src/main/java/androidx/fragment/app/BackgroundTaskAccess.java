package androidx.fragment.app;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Completes a special effect of DefaultSpecialEffectsController (its effect-info classes are
 * private), for app.background.tasks.BackgroundTask kind 13: the end of a fragment's animation.
 */
public final class BackgroundTaskAccess {
    private BackgroundTaskAccess() {}

    /** Marks the animation effect of its operation as complete. */
    public static void completeSpecialEffect(Object effectInfo) {
        try {
            Class<?> info = Class.forName("androidx.fragment.app.DefaultSpecialEffectsController$SpecialEffectsInfo");
            Method method = info.getDeclaredMethod("completeSpecialEffect");
            method.setAccessible(true);
            method.invoke(effectInfo);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
