/*
 * Converts between JSON text and plain Java collections in two recursive passes: fromJson walks
 * org.json values into Hashtable and ArrayList, and toJson walks maps, collections and arrays back
 * into JSONObject and JSONArray. A round trip is not exact, because nulls inside objects are
 * dropped on parsing while nulls inside arrays are kept as list elements.
 */
package com.google.android.gms.internal.measurement;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The SDK's JSON helper (its code sits in this package): t parses JSON text into Hashtable
 * objects and ArrayList arrays, w writes maps, lists, arrays and plain values back as JSON text.
 * JSON null values are left out of parsed objects, which a Hashtable cannot hold.
 */
public final class v1_2 {

    private v1_2() {
    }

    /** Parses JSON text; an object gives a Hashtable, an array an ArrayList. Null or invalid text gives null. */
    public static Object t(String json) {
        if (json == null) {
            return null;
        }
        try {
            // nextValue reads one value and ignores any text after it; the literal null comes back
            // as null through fromJson.
            return fromJson(new JSONTokener(json).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    /** Writes a value (Map, Collection, array, String, Number, Boolean or null) as JSON text. */
    public static String w(Object value) {
        Object json = toJson(value);
        // Only a top-level String needs quoting here, because strings inside a JSONObject or
        // JSONArray are quoted by its toString; String.valueOf turns JSONObject.NULL into the text
        // null.
        if (json instanceof String) {
            return JSONObject.quote((String) json);
        }
        return String.valueOf(json);
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Hashtable<String, Object> table = new Hashtable<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = fromJson(object.get(key));
                // Hashtable.put throws on a null value, so a JSON null member is skipped;
                // {"a":null,"b":1} gives a table holding only b.
                if (item != null) {
                    table.put(key, item);
                }
            }
            return table;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Array elements are added even when null, so [1,null] gives a two-element list
                // whose second element is null.
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through as org.json produced them, for example
        // Integer, Long or Double for numbers.
        return value == JSONObject.NULL ? null : value;
    }

    private static Object toJson(Object value) {
        if (value == null) {
            // A null becomes JSONObject.NULL so it is kept as an explicit null inside objects and
            // arrays.
            return JSONObject.NULL;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Keys go through String.valueOf, so a key 5 becomes "5", and two keys with
                    // the same text leave only the one put last.
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (JSONException e) {
                    // JSONObject.put throws JSONException for a NaN or infinite number; it is
                    // rethrown unchecked because w declares no checked exception.
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        // This also covers primitive arrays: java.lang.reflect.Array reads the elements of an
        // int[] or double[] boxed, one at a time.
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJson(Array.get(value, i)));
            }
            return array;
        }
        // Any other object is placed as it is, so its JSON text depends on how org.json writes
        // that type.
        return value;
    }
}
