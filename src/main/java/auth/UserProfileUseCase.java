package auth;

import repository.AuthenticationRepository;

/**
 * Use case for managing user profile information.
 */
public final class UserProfileUseCase {
    /**
     * The repository is set once in the constructor; this class only holds the reference.
     */
    public final AuthenticationRepository authenticationRepository;

    public UserProfileUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
