/*
 * format copies the text into a SpannableStringBuilder, unwraps and styles every match of each
 * marker pattern in turn, and lays a typeface span over the whole text. The other public methods
 * unwrap an AttachmentInfo or TextContent and call format. Patterns are static and each call makes
 * its own matchers.
 */
package text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sender.AttachmentInfo;
import content.TextContent;
import utils.CustomTypefaceSpan;

/**
 * Turns the chat's text (names, questions, info messages) into styled text for showing. The
 * chat's markdown markers are rendered and dropped: *bold*, _italic_, ~strike~ and `code`
 * (a marker pair must enclose text on one line and not start or end with a space). One instance
 * serves the process.
 */
public final class TextSanitizer {

    private static final TextSanitizer INSTANCE = new TextSanitizer();

    /**
     * The inner text is one character or starts and ends with non-spaces, so *a* and *hi there*
     * match while * hi* does not.
     */
    private static final Pattern BOLD = Pattern.compile("\\*([^*\\s\\n](?:[^*\\n]*[^*\\s\\n])?)\\*");
    /**
     * The lookarounds require no word character just outside the underscores, so snake_case_name
     * stays plain while _word_ becomes italic.
     */
    private static final Pattern ITALIC = Pattern.compile("(?<![\\w])_([^_\\s\\n](?:[^_\\n]*[^_\\s\\n])?)_(?![\\w])");
    private static final Pattern STRIKE = Pattern.compile("~([^~\\s\\n](?:[^~\\n]*[^~\\s\\n])?)~");
    /**
     * Unlike the others, code may hold spaces at its ends, as in ` x `, but not a backtick or line
     * break.
     */
    private static final Pattern CODE = Pattern.compile("`([^`\\n]+)`");

    private TextSanitizer() {
    }

    public static TextSanitizer getInstance() {
        return INSTANCE;
    }

    /**
     * The text styled for showing: written in [typeface] when one is given, with the markdown
     * rendered when [markdown] is true; null text gives empty text.
     */
    public SpannableStringBuilder format(CharSequence text, Typeface typeface, boolean markdown) {
        SpannableStringBuilder out = new SpannableStringBuilder(text == null ? "" : text);
        if (markdown) {
            // Code first, then the text styles.
            apply(out, CODE, new TypefaceSpan("monospace"));
            apply(out, BOLD, new StyleSpan(Typeface.BOLD));
            apply(out, ITALIC, new StyleSpan(Typeface.ITALIC));
            apply(out, STRIKE, new StrikethroughSpan());
        }
        if (typeface != null) {
            out.setSpan(new CustomTypefaceSpan(typeface), 0, out.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return out;
    }

    /** The same as {@link #format(CharSequence, Typeface, boolean)}. */
    public SpannableStringBuilder sanitize(CharSequence text, Typeface typeface, boolean markdown) {
        return format(text, typeface, markdown);
    }

    /** A sender's display name for showing: its shown form (or the name as given), with markdown. */
    public CharSequence sanitize(AttachmentInfo name) {
        return toSpannable(name);
    }

    /** A text kept with its shown form (an AttachmentInfo) as styled text; null gives empty text. */
    public SpannableStringBuilder toSpannable(AttachmentInfo info) {
        if (info == null) {
            return new SpannableStringBuilder();
        }
        String shown = info.getFormattedText() != null ? info.getFormattedText() : info.getText();
        return format(shown, null, true);
    }

    /** A text with its markdown choice (a TextContent) as styled text; null gives empty text. */
    public SpannableStringBuilder formatContent(TextContent content) {
        return content == null ? new SpannableStringBuilder() : format(content.text, null, content.markdown);
    }

    /** Replaces each marked run by its inner text and styles it with a copy of the span's kind. */
    private static void apply(SpannableStringBuilder out, Pattern pattern, Object style) {
        int from = 0;
        while (from < out.length()) {
            // A new matcher is made each pass because replace changes the length; the search
            // resumes after the unwrapped text, so "a *b* *c*" becomes "a b c" with bold at 2 and
            // 4.
            Matcher matcher = pattern.matcher(out);
            if (!matcher.find(from)) {
                return;
            }
            int start = matcher.start();
            String inner = matcher.group(1);
            out.replace(start, matcher.end(), inner);
            // A span object set again on a Spannable only moves, so each run needs its own copy or
            // only the last would keep the style.
            out.setSpan(copy(style), start, start + inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + inner.length();
        }
    }

    /**
     * Only these three kinds reach apply; any span that is neither StyleSpan nor TypefaceSpan
     * becomes a StrikethroughSpan.
     */
    private static Object copy(Object style) {
        if (style instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) style).getStyle());
        }
        if (style instanceof TypefaceSpan) {
            return new TypefaceSpan(((TypefaceSpan) style).getFamily());
        }
        return new StrikethroughSpan();
    }
}
