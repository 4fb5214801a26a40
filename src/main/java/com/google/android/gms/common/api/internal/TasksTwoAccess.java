package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches private members of Play services base for the library code merged into
 * app/tasks2/TaskRunnable.java (kinds 4-7); it shares the package so javac allows the access.
 * The library's own static accessors for them are synthetic, which javac does not call, so the
 * members are reached by reflection.
 */
public final class TasksTwoAccess {

    private TasksTwoAccess() {
    }

    public static GoogleApiAvailabilityLight zad(zaaw client) {
        try {
            Field field = zaaw.class.getDeclaredField("zad");
            field.setAccessible(true);
            return (GoogleApiAvailabilityLight) field.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Context zac(zaaw client) {
        try {
            Field field = zaaw.class.getDeclaredField("zac");
            field.setAccessible(true);
            return (Context) field.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void zaH(zabq apiManagerClient) {
        try {
            Method method = zabq.class.getDeclaredMethod("zaH");
            method.setAccessible(true);
            method.invoke(apiManagerClient);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** callbacks is the sign-out callback class zabp (package-private); returns its zaa. */
    public static zabq zaa(BaseGmsClient.SignOutCallbacks callbacks) {
        try {
            Field field = zabp.class.getDeclaredField("zaa");
            field.setAccessible(true);
            return (zabq) field.get(callbacks);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static zacs zah(zact coordinator) {
        try {
            Field field = zact.class.getDeclaredField("zah");
            field.setAccessible(true);
            return (zacs) field.get(coordinator);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
