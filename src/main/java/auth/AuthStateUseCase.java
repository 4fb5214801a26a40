/*
 * Keeps the AuthenticationRepository passed to the constructor in a public final field and defines
 * no further behavior.
 */
package auth;

import repository.AuthenticationRepository;

/**
 * Use case for managing authentication state.
 */
public final class AuthStateUseCase {
    public final AuthenticationRepository authenticationRepository;

    public AuthStateUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
