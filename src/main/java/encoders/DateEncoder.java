/*
 * Formats each Date with a new US-locale formatter pinned to UTC and adds the text to the encoder
 * context. For example, epoch 0 becomes 1970-01-01T00:00:00.000Z.
 */
package encoders;

import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Writes a Date as its UTC time in ISO 8601 with milliseconds (EncoderRegistry's Date encoder). */
public final class DateEncoder implements com.google.firebase.encoders.ValueEncoder {

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Made per call because SimpleDateFormat keeps mutable state, and one instance shared
        // between threads can mix up results.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((ValueEncoderContext) context).add(format.format((Date) value));
    }
}
