/*
 * Holds the AuthenticationRepository supplied at construction as a public final field and has no
 * other behavior.
 */
package auth;

import repository.AuthenticationRepository;

/**
 * Use case for user sign-in.
 */
public final class SignInUseCase {
    public final AuthenticationRepository authenticationRepository;

    public SignInUseCase(AuthenticationRepository authenticationRepository) {
        this.authenticationRepository = authenticationRepository;
    }
}
