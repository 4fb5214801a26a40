/*
 * Keeps the AuthenticationRepository given to the constructor in a public final field and does
 * nothing else.
 */
package auth;

import repository.AuthenticationRepository;

/**
 * Use case for user sign-out.
 */
public final class SignOutUseCase {
    public final AuthenticationRepository authenticationRepository;

    public SignOutUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
