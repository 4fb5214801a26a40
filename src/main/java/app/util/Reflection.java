/*
 * Each helper looks up the member declared on exactly the class given, makes it accessible, uses
 * it, and sends any ReflectiveOperationException through failure, so callers see only unchecked
 * exceptions. A member declared on a superclass must be reached with that superclass as owner.
 */
package app.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls the members that the libraries keep private, for the library code merged
 * into the project (the *Access and *Internals classes beside the libraries). A target of null
 * stands for a static member. What the called member throws goes on unchanged (a checked one
 * wrapped in an IllegalStateException); a member that is not there is an IllegalStateException.
 */
public final class Reflection {

    /**
     * One shared empty parameter list, used to look up methods that take no parameters.
     */
    private static final Class<?>[] NONE = new Class<?>[0];

    private Reflection() {
    }

    /** The class of that name (a private or nested one). */
    public static Class<?> type(String name) {
        try {
            // Class.forName also initialises the class. A nested class needs its binary name with
            // a dollar sign, such as Outer$Inner.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of owner's field name on target (a primitive boxed). */
    public static Object get(Class<?> owner, String name, Object target) {
        try {
            // For an instance field, a null target throws NullPointerException, which is not
            // caught and passes through as it is.
            return field(owner, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw failure(e);
        }
    }

    /** Sets owner's field name on target to value (a primitive boxed). */
    public static void set(Class<?> owner, String name, Object target, Object value) {
        try {
            field(owner, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw failure(e);
        }
    }

    /** Calls owner's method name without parameters on target. */
    public static Object call(Class<?> owner, String name, Object target) {
        return call(owner, name, NONE, target);
    }

    /** Calls owner's method name of these parameter types on target with args. */
    public static Object call(Class<?> owner, String name, Class<?>[] types, Object target, Object... args) {
        try {
            // getDeclaredMethod needs the exact parameter types: an int parameter must be given as
            // int.class, not Integer.class.
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw failure(e);
        }
    }

    /** A new owner through its constructor of these parameter types. */
    public static Object make(Class<?> owner, Class<?>[] types, Object... args) {
        try {
            Constructor<?> constructor = owner.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw failure(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static RuntimeException failure(ReflectiveOperationException e) {
        // Only InvocationTargetException wraps the member's own exception. Other failures, such as
        // NoSuchFieldException, are themselves the cause.
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        if (cause instanceof RuntimeException) {
            // The exception is returned rather than thrown, so callers write throw failure(e) and
            // need no return statement after it.
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            // An Error cannot be returned as a RuntimeException, so it is thrown from here.
            throw (Error) cause;
        }
        // Example: a called method that throws IOException ends as an IllegalStateException with
        // that IOException as its cause.
        return new IllegalStateException(cause);
    }
}
