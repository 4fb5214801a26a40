/*
 * Creates and drives a firebase-encoders-json JsonValueObjectEncoderContext from outside its
 * package: newContext builds one over a Writer with the given encoder maps, add encodes a value
 * into it, and the two reflective methods reach its private unnesting step and its JsonWriter.
 * Contexts are typed Object because the class is not public, and each method casts them back.
 */
package com.google.firebase.encoders.json;

import app.util.Reflection;

import android.util.JsonWriter;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Reaches package-private members of firebase-encoders-json for the library code merged into
 * encoders/Bridge.java (toJson); it shares the package so javac allows the access. The private
 * members (maybeUnNest, jsonWriter) are reached by reflection.
 */
public final class BridgeJsonAccess {

    private BridgeJsonAccess() {
    }

    @SuppressWarnings("unchecked")
    public static Object newContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        // The raw maps and the fallback encoder are cast unchecked, so a map with values of the
        // wrong type fails only later, when one of its encoders is used.
        return new JsonValueObjectEncoderContext(writer, (Map<Class<?>, ObjectEncoder<?>>) objectEncoders,
                (Map<Class<?>, ValueEncoder<?>>) valueEncoders, (ObjectEncoder<Object>) fallbackEncoder, ignoreNullValues);
    }

    public static void add(Object context, Object value) throws IOException {
        ((JsonValueObjectEncoderContext) context).add(value, false);
    }

    public static void maybeUnNest(Object context) throws IOException {
        try {
            Reflection.call(JsonValueObjectEncoderContext.class, "maybeUnNest", context);
        } catch (IllegalStateException e) {
            // Reflection.call reports the failure as an IllegalStateException; an IOException
            // cause is rethrown as it is, so callers get the same checked error as from a direct
            // call, and any other failure propagates unchanged.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw e;
        }
    }

    public static JsonWriter jsonWriter(Object context) {
        // Returns the context's own JsonWriter field, not a new writer.
        return (JsonWriter) Reflection.get(JsonValueObjectEncoderContext.class, "jsonWriter", context);
    }
}
