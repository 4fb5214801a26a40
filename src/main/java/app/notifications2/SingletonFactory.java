/*
 * A zero-argument Kotlin function object, reused through INSTANCE, whose invoke returns a new
 * com.onesignal.internal.a_2 on every call.
 */
package app.notifications2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class SingletonFactory extends Lambda implements Function0 {
    public static final SingletonFactory INSTANCE = new SingletonFactory(0);

    public SingletonFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new com.onesignal.internal.a_2();
    }
}
