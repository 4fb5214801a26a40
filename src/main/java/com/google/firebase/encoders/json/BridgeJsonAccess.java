package com.google.firebase.encoders.json;

import android.util.JsonWriter;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
        return new JsonValueObjectEncoderContext(writer, (Map<Class<?>, ObjectEncoder<?>>) objectEncoders,
                (Map<Class<?>, ValueEncoder<?>>) valueEncoders, (ObjectEncoder<Object>) fallbackEncoder, ignoreNullValues);
    }

    public static void add(Object context, Object value) throws IOException {
        ((JsonValueObjectEncoderContext) context).add(value, false);
    }

    public static void maybeUnNest(Object context) throws IOException {
        try {
            Method method = JsonValueObjectEncoderContext.class.getDeclaredMethod("maybeUnNest");
            method.setAccessible(true);
            method.invoke(context);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonWriter jsonWriter(Object context) {
        try {
            Field field = JsonValueObjectEncoderContext.class.getDeclaredField("jsonWriter");
            field.setAccessible(true);
            return (JsonWriter) field.get(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
