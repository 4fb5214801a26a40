/*
 * Builds a SimpleModelStore named "session", backed by the given PrefsStore and creating records
 * through SessionModelFactory.INSTANCE, and wraps it in a SingletonModelStore.
 */
package app.session;

import prefs.PrefsStore;

import com.onesignal.common.modeling.SimpleModelStore;
import com.onesignal.common.modeling.SingletonModelStore;

/**
 * Session model store, persisted under the "session" name.
 */
public class SessionModelStore extends SingletonModelStore {

    public SessionModelStore(PrefsStore prefs) {
        super(
            new SimpleModelStore(
                SessionModelFactory.INSTANCE,
                "session",
                prefs
            )
        );
    }
}
