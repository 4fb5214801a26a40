// Stand-in for the Flutter engine: a method call received on a method channel.
package io.flutter.plugin.common;

import java.util.Map;

/** A method name and its arguments (null, a value, or a map of named arguments). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The named argument, or null when there are no arguments or the key is absent. Arguments
     * that are not a map throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Flutter's MethodCall also reads a key from a JSONObject here; this stub throws instead.
        throw new ClassCastException();
    }
}
