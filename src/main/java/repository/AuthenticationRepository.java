/*
 * Signs the visitor in and keeps the auth state in two places. The per-process Session records the
 * last auth and sign-in result, and the shared PreferenceStore backs profile reads. The
 * constructor attaches to that store, creating it if no one has yet. signIn chooses registration
 * or JWT sign-in by the auth's runtime type. getUserProfile reads the stored unique id, so it
 * depends on the store, not on the session.
 */
package repository;

import auth2.SessionStage;
import auth2.TokenStore;
import com.zoho.livechat.android.modules.common.ui.models.SalesIQUser;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import kotlin.coroutines.Continuation;
import preferences.PreferenceStore;
import app.preferences.PreferenceKey;
import android.support.v4.media.session.f_2;

/**
 * The visitor's authentication state: the auth handed in by the app, held for this process in the
 * session, and the token state kept in the SDK's preference store. One instance is shared by all
 * auth use cases (app.auth.ServiceFactory makes it under lock).
 */
public final class AuthenticationRepository {
    /**
     * Callers synchronize on this while creating or reading instance.
     */
    public static final Object lock = new Object();
    /**
     * Shared instance; null until first made under lock.
     */
    public static AuthenticationRepository instance;

    /**
     * One session per repository object, created with it and never replaced.
     */
    private final Session session = new Session();
    private final PreferenceStore preferenceStore;

    public AuthenticationRepository() {
        PreferenceStore store;
        // The preference store is the shared one, made under its own lock as its other users do.
        synchronized (PreferenceStore.lock) {
            store = PreferenceStore.instance;
            if (store == null) {
                store = new PreferenceStore();
                PreferenceStore.instance = store;
            }
        }
        this.preferenceStore = store;
    }

    public Session getSession() {
        return session;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    /**
     * Signs the visitor in with the given auth at the given stage; a suspending call (Kotlin's
     * continuation form) that yields a SalesIQResult. The auth is kept in the session first, so
     * later reads of the current auth see it whatever the outcome. A visitor with the app's unique
     * id is registered at the server (AppSettings.registerVisitor); a JWT auth (SalesIQJWTAuth, the
     * callers' JwtAuthRegistrationTask, the init's token change and the token renewal) signs the
     * visitor its token names in at the stage (AppSettings.signInWithJwt). No other auth exists.
     */
    public Object signIn(TokenStore tokenStore, SessionStage stage, Continuation continuation) {
        session.tokenStore = tokenStore;
        // Any TokenStore that is not a SalesIQUser is treated as JWT. A SalesIQUser goes to
        // registerVisitor with its uniqueVisitorId, and stage plays no part for it.
        SalesIQResult<?> result = tokenStore instanceof SalesIQUser
                ? app.embed.AppSettings.registerVisitor(((SalesIQUser) tokenStore).uniqueVisitorId)
                : app.embed.AppSettings.signInWithJwt(tokenStore.getToken(), stage);
        session.signInResult = result;
        // The result is returned directly rather than through the continuation, so the call
        // completes without suspending.
        return result;
    }

    /**
     * The registered visitor's profile as the preference store holds it: the unique id the app
     * registered the visitor with (no data when none is registered); a failure when the store
     * cannot be read.
     */
    public SalesIQResult<String> getUserProfile() {
        // The key name is derived from JwtVisitorUniqueId, and the result keeps the store's
        // no-data and failure cases.
        return PreferenceStore.readValue(preferenceStore, f_2.s(PreferenceKey.JwtVisitorUniqueId));
    }

    /** The auth of the current process; null until the app hands one in. */
    public static final class Session {
        /**
         * volatile, so an auth stored by one thread is seen by readers on another.
         */
        public volatile TokenStore tokenStore;
        /**
         * The result of the last sign-in: the callers that clear the visitor's data first
         * (ZohoLiveChat.clearDataForRegisterVisitor) hand on no result, so their callers read it here.
         */
        public volatile SalesIQResult<?> signInResult;
    }
}
