// Stand-in for Firebase Remote Config (not served): reports which personalization choice a fetched
// parameter gave, through the analytics connector; holder pairs the connector's provider (primary)
// with the choices already reported by key (secondary).
package config;

import com.google.firebase.inject.Provider;

import java.util.HashMap;

import channels.DualHolder;

public final class Personalization {
    public final DualHolder holder;

    public Personalization(Provider<?> analyticsConnector) {
        this.holder = new DualHolder(analyticsConnector, new HashMap<String, String>());
    }
}
