/*
 * A null-tolerant substring check, offered as a static method only.
 */
package strings;

/** Text checks that the chat rows call (AttachmentClickListener: is the sender a visitor id). */
public final class StringUtils {
    private StringUtils() {
    }

    /** Whether text holds part; false when either is null. */
    public static boolean contains(CharSequence text, CharSequence part) {
        // CharSequence has no contains, so text is turned into a String first; "visitor_1" holding
        // "visitor" gives true.
        return text != null && part != null && text.toString().contains(part);
    }
}
