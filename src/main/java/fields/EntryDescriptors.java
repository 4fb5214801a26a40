/*
 * Holds two shared field descriptors named key and value. The private constructor means the class
 * is only ever a holder of these constants.
 */
package fields;

import com.google.firebase.encoders.FieldDescriptor;

/** The two fields a map entry is written as (encoders.MapEntryEncoder kind 1): its key, then its value. */
public final class EntryDescriptors {
    public static final FieldDescriptor KEY = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE = FieldDescriptor.of("value");

    private EntryDescriptors() {
    }
}
