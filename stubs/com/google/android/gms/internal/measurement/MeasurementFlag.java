// Stand-in for Firebase Analytics (not served): one measurement flag. The library reads flag
// values from a configuration service that is not there; without it every flag yields the default
// it was made with. Read by flags.ChatActionHandler kinds 0-19 through b().
package com.google.android.gms.internal.measurement;

import flags.FlagRegistry;

public final class MeasurementFlag {
    public final String name;
    private final Object defaultValue;

    public MeasurementFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        FlagRegistry.flags.add(this);
    }

    /** The flag's value. */
    public Object b() {
        return defaultValue;
    }
}
