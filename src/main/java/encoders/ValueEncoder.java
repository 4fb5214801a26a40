/*
 * Writes a single value into a value context: kind 0 adds it as a String and any other kind as a
 * Boolean, matching the registry's stringEncoder and booleanEncoder; a value of the wrong type
 * fails the cast.
 */
package encoders;

import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class ValueEncoder implements com.google.firebase.encoders.ValueEncoder {
    public final int kind;

    public ValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object param1, Object param2) throws IOException {
        switch (kind) {
            case 0:
                String str = (String) param1;
                ValueEncoderContext stringContext = (ValueEncoderContext) param2;
                stringContext.add(str);
                return;
            default:
                Boolean value = (Boolean) param1;
                ValueEncoderContext booleanContext = (ValueEncoderContext) param2;
                booleanContext.add(value);
                return;
        }
    }
}
