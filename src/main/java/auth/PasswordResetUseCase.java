/*
 * Stores the AuthenticationRepository passed in at construction in a public final field and has no
 * other behavior.
 */
package auth;

import repository.AuthenticationRepository;

/**
 * Use case for password reset flow.
 */
public final class PasswordResetUseCase {
    public final AuthenticationRepository authenticationRepository;

    public PasswordResetUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
