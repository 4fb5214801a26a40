// Stand-in for the Flutter embedding (not served): a text-input client's configuration, with its
// autofill data and, for an autofill group, the configurations of the other fields.
package input;

public final class InputConfiguration {
    public final Autofill autofill;
    public final InputConfiguration[] fields;

    public InputConfiguration(Autofill autofill, InputConfiguration[] fields) {
        this.autofill = autofill;
        this.fields = fields;
    }

    /** A field's autofill id and its current editing state. */
    public static final class Autofill {
        public final Object uniqueIdentifier;
        public final Object editState;

        public Autofill(Object uniqueIdentifier, Object editState) {
            this.uniqueIdentifier = uniqueIdentifier;
            this.editState = editState;
        }
    }
}
