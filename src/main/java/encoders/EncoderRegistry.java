/*
 * Holds the encoder tables that Bridge.toJson passes into the JSON context: a map of object
 * encoders, a map of value encoders, a fallback and a null-handling flag. The constructor preloads
 * String, Boolean and Date as value encoders, and register adds object encoders. Each addition
 * removes the class from the other map, so these calls never leave a class in both.
 */
package encoders;


import com.google.firebase.encoders.ObjectEncoder;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry {
    public static final ValueEncoder booleanEncoder;
    public static final DateEncoder dateEncoder;
    public static final MapEntryEncoder defaultFallbackEncoder;
    public static final ValueEncoder stringEncoder;
    public final MapEntryEncoder fallbackEncoder;
    public boolean ignoreNullValues;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    static
    {
        defaultFallbackEncoder = new MapEntryEncoder(0);
        stringEncoder = new ValueEncoder(0);
        booleanEncoder = new ValueEncoder(1);
        dateEncoder = new DateEncoder();
    }

    public EncoderRegistry() {
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = defaultFallbackEncoder;
        this.ignoreNullValues = false;
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    /**
     * Returns this so that registrations can be chained.
     */
    public final EncoderRegistry register(Class arg1, ObjectEncoder arg2) {
        this.objectEncoders.put(arg1, arg2);
        this.valueEncoders.remove(arg1);
        return this;
    }
}
