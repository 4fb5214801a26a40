// Stand-in for Firebase Remote Config (not served): a fetched config container: the values and the
// personalization metadata by parameter key.
package configdata;

import org.json.JSONObject;

public final class ConfigSnapshot {
    public final JSONObject configs;
    public final JSONObject personalizationMetadata;

    public ConfigSnapshot(JSONObject configs, JSONObject personalizationMetadata) {
        this.configs = configs;
        this.personalizationMetadata = personalizationMetadata;
    }
}
