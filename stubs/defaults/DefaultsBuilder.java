// Stand-in for Firebase Remote Config (not served): collects the values of a defaults container.
package defaults;

import java.util.Map;

public final class DefaultsBuilder {
    public Map<String, String> values;
}
