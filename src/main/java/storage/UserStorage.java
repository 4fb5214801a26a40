/*
 * Holds the Application, set once at construction; lock and instance are public statics, leaving
 * the single instance's creation to code holding lock.
 */
package storage;

import android.app.Application;

/**
 * The visitor's stored data over the application: one shared instance, made under lock by the
 * SDK's lazy providers, which the push registry reads through.
 */
public final class UserStorage {

    public static final Object lock = new Object();
    public static UserStorage instance;

    public final Application application;

    public UserStorage(Application application) {
        this.application = application;
    }
}
