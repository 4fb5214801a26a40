package encoders;

import encoding.ScalarEncoder;
import encoding.ScalarEncoderContext;

import java.io.IOException;

public final class ValueEncoder implements ScalarEncoder {
    public final int kind;

    public ValueEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object param1, Object param2) throws IOException {
        // Kind 0 expects String input; every other kind treats the value as a Boolean, so a
        // mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                String str = (String) param1;
                ScalarEncoderContext stringContext = (ScalarEncoderContext) param2;
                stringContext.addString(str);
                return;
            default:
                Boolean value = (Boolean) param1;
                ScalarEncoderContext booleanContext = (ScalarEncoderContext) param2;
                booleanContext.addBoolean(value);
                return;
        }
    }
}
