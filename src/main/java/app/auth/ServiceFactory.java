/*
 * One Function0 class whose id field selects what invoke builds: id 1 returns the single
 * AuthenticationRepository, and the other ids build objects around that repository. The static
 * instances are the initializers that Providers passes to lazy, so each one runs when its Lazy is
 * first read. Every branch except id 1 calls Providers.getStorage, so the repository exists before
 * any use case that holds it is built.
 */
package app.auth;

import auth.AccountDeleteUseCase;
import auth.AuthStateUseCase;
import auth.PasswordResetUseCase;
import auth.SessionCheckUseCase;
import auth.SignInUseCase;
import auth.SignOutUseCase;
import auth.TokenRefreshUseCase;
import auth.UserProfileUseCase;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import repository.AuthenticationRepository;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory authRepository = new ServiceFactory(0, 2);
    public static final ServiceFactory clientFactory = new ServiceFactory(0, 0);
    public static final ServiceFactory conversationRepository = new ServiceFactory(0, 7);
    public static final ServiceFactory defaultRepository = new ServiceFactory(0, 9);
    public static final ServiceFactory accessTokenRepository = new ServiceFactory(0, 5);
    public static final ServiceFactory messageRepository = new ServiceFactory(0, 6);
    public static final ServiceFactory storage = new ServiceFactory(0, 1);
    public static final ServiceFactory syncRepository = new ServiceFactory(0, 8);
    public static final ServiceFactory tokenRepository = new ServiceFactory(0, 3);
    public static final ServiceFactory userRepository = new ServiceFactory(0, 4);
    /**
     * Picks the invoke branch; ids outside 0 to 8 fall to the default and build an
     * AuthStateUseCase, which is how id 9 is served.
     */
    public final int id;

    public ServiceFactory(int arity, int id) {
        super(arity);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new SignInUseCase(Providers.getStorage());
            case 1:
                // creates the shared Storage once, under its lock
                AuthenticationRepository instance;
                synchronized (AuthenticationRepository.lock) {
                    instance = AuthenticationRepository.instance;
                    // An instance already set on AuthenticationRepository.instance is reused, so
                    // reaching this branch more than once never replaces the shared repository.
                    if (instance == null) {
                        instance = new AuthenticationRepository();
                        AuthenticationRepository.instance = instance;
                    }
                }
                return instance;
            case 2:
                // This branch only requires the shared repository to be non-null; the repository
                // is not passed to the object it returns.
                Intrinsics.checkNotNullParameter(Providers.getStorage(), "authenticationRepository");
                return new com.google.gson.internal.e_2(8);
            case 3:
                AuthenticationRepository storage3 = Providers.getStorage();
                return new SignOutUseCase(storage3);
            case 4:
                AuthenticationRepository storage4 = Providers.getStorage();
                return new SessionCheckUseCase(storage4);
            case 5:
                AuthenticationRepository storage5 = Providers.getStorage();
                return new TokenRefreshUseCase(storage5);
            case 6:
                AuthenticationRepository storage6 = Providers.getStorage();
                return new PasswordResetUseCase(storage6);
            case 7:
                AuthenticationRepository storage7 = Providers.getStorage();
                return new AccountDeleteUseCase(storage7);
            case 8:
                AuthenticationRepository storage8 = Providers.getStorage();
                return new UserProfileUseCase(storage8);
            default:
                AuthenticationRepository storage9 = Providers.getStorage();
                return new AuthStateUseCase(storage9);
        }
    }
}
