// Stands in for an unidentified library class that encoders/Bridge.java kind 3 uses: a builder
// whose collected values the kind copies into an unmodifiable map.
package options;

import java.util.HashMap;
import java.util.Map;

public class OptionsBuilder {
    /** The option values collected so far, by name. */
    public final Map values = new HashMap();
}
