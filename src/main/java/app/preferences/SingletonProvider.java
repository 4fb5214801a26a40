/*
 * Hands the shared Preferences object to a lazy holder as a Kotlin Function0. invoke rejects a
 * null application. Then, under Preferences.lock, it returns Preferences.instance, building and
 * storing a new object only while that field is still null, so concurrent first calls all get the
 * same object.
 */
package app.preferences;

import storage.Preferences;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

// Both kinds return the shared Preferences instance, creating it on first use.
public final class SingletonProvider extends Lambda implements Function0 {
    public final int kind;
    public final Application application;

    public SingletonProvider(Application application, int kind) {
        super(0);
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Preferences preferences;
                Intrinsics.checkNotNullParameter(application, "application");
                // Holding the lock across both the null check and the store keeps two threads from
                // each seeing null and creating separate instances.
                synchronized (Preferences.lock) {
                    preferences = Preferences.instance;
                    if (preferences == null) {
                        preferences = new Preferences();
                        Preferences.instance = preferences;
                    }
                    return preferences;
                }
            default:
                Preferences preferences2;
                Intrinsics.checkNotNullParameter(application, "application");
                synchronized (Preferences.lock) {
                    preferences2 = Preferences.instance;
                    if (preferences2 == null) {
                        preferences2 = new Preferences();
                        Preferences.instance = preferences2;
                    }
                    return preferences2;

                }
        }
    }
}
