// Stand-in for Firebase Analytics (not served): the registry of the measurement flags, read before
// a flag's value is looked up (flags.ChatActionHandler kinds 0-19).
package flags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    /** Every flag made so far. */
    public static final List flags = Collections.synchronizedList(new ArrayList());

    private FlagRegistry() {
    }
}
