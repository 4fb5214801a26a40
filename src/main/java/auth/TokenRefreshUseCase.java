/*
 * Stores the AuthenticationRepository supplied to the constructor in a public final field and
 * defines no other behavior.
 */
package auth;

import repository.AuthenticationRepository;

/**
 * Use case for refreshing authentication tokens.
 */
public final class TokenRefreshUseCase {
    public final AuthenticationRepository authenticationRepository;

    public TokenRefreshUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
