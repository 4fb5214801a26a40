/*
 * A zero-argument Kotlin function object that builds a new SessionRecord on every invoke. The
 * shared INSTANCE is what SessionModelStore passes as its record factory.
 */
package app.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for creating SessionRecord instances.
 */
public final class SessionModelFactory extends Lambda<SessionRecord>
    implements Function0<SessionRecord> {

    public SessionModelFactory() {
        super(0);
    }

    @Override
    public final SessionRecord invoke() {
        return new SessionRecord();
    }

    public static final SessionModelFactory INSTANCE = new SessionModelFactory();
}
