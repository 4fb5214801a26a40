// Stand-in for the Tink crypto library (not served): the factory through which it obtains a JCE
// engine (key agreement, key pair generator, message digest) for an algorithm, from the given
// provider or, when that is null, from the platform's (flags.ChatActionHandler kinds 26, 27 and
// the default).
package crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface EngineFactory {
    Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
