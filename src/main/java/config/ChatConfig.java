/*
 * A single Kotlin lazy value builds its CallsRepository on first access and then shares that one
 * object.
 */
package config;

import kotlin.Lazy;
import kotlin.LazyKt;

import repository.CallsRepository;

/** Repositories of the SDK that are made on first use and shared. */
public final class ChatConfig {

    private ChatConfig() {
    }

    /** The calls settings (a repository.CallsRepository). */
    public static final Lazy callsRepository = LazyKt.lazy(CallsRepository::new);
}
