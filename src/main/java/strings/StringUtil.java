/*
 * One static pass-through: normalize hands the text to LiveChatUtil.unescapeHtml and returns its
 * result; the class cannot be instantiated.
 */
package strings;

import com.zoho.livechat.android.utils.LiveChatUtil;

/**
 * Text as the chat shows it. The server sends names, message texts and image addresses with
 * their HTML character references escaped; callers keep the text as sent next to the form made
 * here for showing (a sender's display name keeps both).
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The text with its HTML character references decoded; null stays null. */
    public static String normalize(String text) {
        return LiveChatUtil.unescapeHtml(text);
    }
}
