/*
 * Holds the AuthenticationRepository given at construction in a public final field and has no
 * other behavior.
 */
package auth;

import repository.AuthenticationRepository;

/**
 * Use case for account deletion.
 */
public final class AccountDeleteUseCase {
    public final AuthenticationRepository authenticationRepository;

    public AccountDeleteUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
