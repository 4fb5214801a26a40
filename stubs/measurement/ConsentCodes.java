// Stand-in for Firebase Analytics (not served): the one-character codes of consent statuses in a
// consent string.
package measurement;

public final class ConsentCodes {
    private ConsentCodes() {}

    /** '+' policy, '0' denied, '1' granted; any other character is not initialised. */
    public static ConsentStatus fromChar(char code) {
        switch (code) {
            case '+':
                return ConsentStatus.POLICY;
            case '0':
                return ConsentStatus.DENIED;
            case '1':
                return ConsentStatus.GRANTED;
            default:
                return ConsentStatus.UNINITIALIZED;
        }
    }
}
