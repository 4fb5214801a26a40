/*
 * Holds process-wide, lazily built auth use cases and exposes static entry points. These entry
 * points sign in, read and store the session's token store, check JWT preference values and
 * refresh tokens. Each Lazy wraps a ServiceFactory whose id picks what gets built, and every use
 * case receives the one AuthenticationRepository from getStorage, so all of them share one session
 * and one preference store. storeSalesIQAuth writes the session token store; getSalesIQAuth reads
 * it back, and isAccessTokenValid requires it before it looks at preferences. Kotlin's default
 * lazy builds each value once, on the first getValue, under a lock.
 */
package app.auth;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import auth2.SessionStage;
import auth2.TokenStore;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import repository.AuthenticationRepository;
import preferences.PreferenceStore;
import app.preferences.PreferenceKey;
import results.CoroutineUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;
import auth.AuthStateUseCase;
import auth.PasswordResetUseCase;
import auth.SessionCheckUseCase;
import auth.SignInUseCase;
import auth.TokenRefreshUseCase;
import auth.UserProfileUseCase;

import android.support.v4.media.session.f_2;

import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth;

public final class Providers {
    /**
     * Yields the TokenRefreshUseCase (factory id 5), which isAccessTokenValid uses to reach the
     * repository.
     */
    public static final Lazy accessTokenRepositoryLazy;
    /**
     * Yields the SignInUseCase (factory id 0) that authenticate calls.
     */
    public static final Lazy authRepositoryLazy = LazyKt.lazy(ServiceFactory.clientFactory);
    /**
     * Yields the AccountDeleteUseCase (factory id 7).
     */
    public static final Lazy conversationRepositoryLazy;
    /**
     * Yields the PasswordResetUseCase (factory id 6), which getSalesIQAuth uses to reach the
     * session.
     */
    public static final Lazy messageRepositoryLazy = LazyKt.lazy(ServiceFactory.messageRepository);
    /**
     * Yields the SessionCheckUseCase (factory id 4), which hasRefreshToken uses.
     */
    public static final Lazy preferencesRepositoryLazy;
    /**
     * Yields the AuthStateUseCase (factory id 9, served by the factory's default branch), which
     * storeSalesIQAuth uses.
     */
    public static final Lazy salesIQAuthRepositoryLazy = LazyKt.lazy(ServiceFactory.defaultRepository);
    /**
     * Yields the shared AuthenticationRepository (factory id 1); every other factory branch calls
     * getStorage, so reading any other Lazy first also forces this one.
     */
    public static final Lazy storageLazy = LazyKt.lazy(ServiceFactory.storage);
    public static final Lazy syncRepositoryLazy = LazyKt.lazy(ServiceFactory.syncRepository);
    /**
     * Yields the SignOutUseCase (factory id 3).
     */
    public static final Lazy tokenRepositoryLazy;

    static {
        LazyKt.lazy(ServiceFactory.authRepository);
        accessTokenRepositoryLazy = LazyKt.lazy(ServiceFactory.accessTokenRepository);
        tokenRepositoryLazy = LazyKt.lazy(ServiceFactory.tokenRepository);
        preferencesRepositoryLazy = LazyKt.lazy(ServiceFactory.userRepository);
        conversationRepositoryLazy = LazyKt.lazy(ServiceFactory.conversationRepository);
    }

    public static final AuthenticationRepository getStorage() {
        return (AuthenticationRepository) storageLazy.getValue();
    }

    /** The user-profile use case (ServiceFactory id 8) over the shared Storage. */
    public static final UserProfileUseCase getSyncRepository() {
        return (UserProfileUseCase) syncRepositoryLazy.getValue();
    }

    /**
     * Suspending sign-in that hands the caller's continuation to signIn on the SignInUseCase's
     * repository, so it returns whatever signIn returns, including the suspended marker when it
     * suspends.
     */
    public static Object authenticate(TokenStore tokenStore, SessionStage authenticationType, Continuation continuation) {
        return ((SignInUseCase) authRepositoryLazy.getValue()).authenticationRepository.signIn(tokenStore, authenticationType, continuation);
    }

    public static final SalesIQResult authenticateSync(TokenStore salesIQAuth, SessionStage authenticationType) throws InterruptedException {
        // Both arguments are null-checked, so a null throws before the task starts.
        Intrinsics.checkNotNullParameter(salesIQAuth, "salesIQAuth");
        Intrinsics.checkNotNullParameter(authenticationType, "authenticationType");
        // The lambda ignores the scope and passes the two inputs and the continuation straight to
        // VisitorRegistrationTask.
        kotlin.jvm.functions.Function2 task = (scope, continuation) -> VisitorRegistrationTaskKt.VisitorRegistrationTask(salesIQAuth, authenticationType, (Continuation) continuation);
        // Runs the registration task and blocks the calling thread until it gives a SalesIQResult.
        return (SalesIQResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
    }

    public static final TokenStore getSalesIQAuth() {
        // Reads the token store from the shared session; this is null until storeSalesIQAuth has
        // stored a JWT auth.
        TokenStore tokenStore = ((PasswordResetUseCase) messageRepositoryLazy.getValue()).authenticationRepository.getSession().tokenStore;
        return tokenStore == null ? null : tokenStore;
    }

    public static boolean hasRefreshToken() {
        // Reads the JwtRefreshToken preference as a string and parses it to a Boolean; when the
        // parse gives null, the method returns false.
        Boolean parseBoolean = CoroutineUtils.parseBoolean((String) PreferenceStore.readValue(((SessionCheckUseCase) preferencesRepositoryLazy.getValue()).authenticationRepository.getPreferenceStore(), f_2.s(PreferenceKey.JwtRefreshToken)).getData());
        if (parseBoolean != null) {
            return parseBoolean.booleanValue();
        }
        return false;
    }

    public static final boolean isAccessTokenValid() {
        AuthenticationRepository storage = ((TokenRefreshUseCase) accessTokenRepositoryLazy.getValue()).authenticationRepository;
        boolean z;
        // With no token store in the session, the result is false and no preference is read.
        if (storage.getSession().tokenStore != null) {
            PreferenceStore preferenceStore = storage.getPreferenceStore();
            PreferenceKey preferenceKey = PreferenceKey.JwtAccessToken;
            String key = f_2.s(preferenceKey);
            // getClass() here fails fast with a NullPointerException if the preference store is
            // null.
            preferenceStore.getClass();
            // Both checks must pass: the JwtAccessToken key must exist, and its stored string must
            // parse to true; a present key whose value parses to false still gives false.
            if (Intrinsics.areEqual(PreferenceStore.contains(key).getData(), Boolean.TRUE)
                    && CoroutineUtils.parseBoolean((String) PreferenceStore.readValue(storage.getPreferenceStore(), f_2.s(preferenceKey)).getData())) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        Boolean valueOf = Boolean.valueOf(z);
        if (valueOf != null) {
            return valueOf.booleanValue();
        }
        return false;
    }

    public static Object refreshToken(boolean z, TokenStore tokenStore, Continuation continuation) {
        NonCancellable coroutineScopeHolder = NonCancellable.INSTANCE;
        CoroutineDispatcher coroutineContextElement = Dispatchers.getDefault();
        CoroutineDispatcher coroutineDispatchers = Dispatchers.getIO();
        coroutineScopeHolder.getClass();
        // Runs SendMessageLambda with the flag and the token store on the IO dispatcher combined
        // with NonCancellable, so the block is not cancelled along with the calling coroutine; the
        // caller suspends until the block finishes.
        return BuildersKt.withContext(coroutineScopeHolder.plus(coroutineDispatchers), new SendMessageLambda(z, tokenStore, null), continuation);
    }

    public static final void storeSalesIQAuth(TokenStore salesIQAuth) {
        // Only JWT auth instances are stored; any other TokenStore, and null, leave the session
        // unchanged.
        if (salesIQAuth instanceof SalesIQJWTAuth) {
            AuthStateUseCase value = (AuthStateUseCase) salesIQAuthRepositoryLazy.getValue();
            value.getClass();
            Intrinsics.checkNotNullParameter(salesIQAuth, "salesIQAuth");
            AuthenticationRepository storage = value.authenticationRepository;
            storage.getClass();
            // Overwrites the shared session's token store, which getSalesIQAuth and
            // isAccessTokenValid read afterwards.
            storage.getSession().tokenStore = salesIQAuth;
        }
    }
}
