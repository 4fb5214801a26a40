/*
 * Provides two object encoders, chosen by kind. Kind 1 writes a Map.Entry as its key and value
 * fields into the context. Every other kind, including the 0 used as the registry's fallback,
 * throws an EncodingException naming the value's class, so a type with no registered encoder fails
 * serialisation.
 */
package encoders;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import fields.EntryDescriptors;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object param1, Object param2) throws IOException {
        switch (kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + param1.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry)param1;
                ObjectEncoderContext context = (ObjectEncoderContext) param2;
                context.add(EntryDescriptors.KEY, entry.getKey());
                context.add(EntryDescriptors.VALUE, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + param1.getClass().getCanonicalName());
        }
    }
}
