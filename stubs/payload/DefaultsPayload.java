// Stand-in for Firebase Remote Config (not served): a built defaults container.
package payload;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import defaults.DefaultsBuilder;

public final class DefaultsPayload {
    public final Map<String, String> values;

    public DefaultsPayload(DefaultsBuilder builder) {
        this.values = Collections.unmodifiableMap(new HashMap<>(builder.values));
    }
}
