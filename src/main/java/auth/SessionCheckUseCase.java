package auth;

import repository.AuthenticationRepository;

/**
 * Use case for checking current session status.
 */
public final class SessionCheckUseCase {
    /**
     * The repository is set once in the constructor; this class only holds the reference.
     */
    public final AuthenticationRepository authenticationRepository;

    public SessionCheckUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
