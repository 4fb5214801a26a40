package com.google.firebase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches FirebaseApp's private deleted-app check for app.background.tasks.BackgroundTask (kinds 1
 * and 2, the Flutter core and crash plugins' app queries).
 */
public final class BackgroundTaskAccess {
    private BackgroundTaskAccess() {}

    /** Throws IllegalStateException when the app was deleted. */
    public static void checkNotDeleted(FirebaseApp app) {
        try {
            Method method = FirebaseApp.class.getDeclaredMethod("checkNotDeleted");
            method.setAccessible(true);
            method.invoke(app);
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
