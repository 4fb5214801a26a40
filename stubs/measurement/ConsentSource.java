// Stand-in for Firebase Analytics (not served): where a consent setting came from.
package measurement;

/** Each source is written as its one-character code in the consent string. */
public enum ConsentSource {
    UNSET('0'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    TCF('7');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
