/*
 * Holds only static methods, with a private constructor so no instance is made. Most helpers are
 * thin aliases: the int and long defaults end in orZero, the boolean ones in orFalse and the
 * string tests in isNullOrEmpty, so changing a base method changes all its aliases. The Result
 * helpers work on the form in which a Kotlin Result reaches Java: a plain value for success or a
 * Result.Failure object. The stream helpers always close the stream they are given.
 */
package results;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Small shared helpers of the SDK's coroutine and callback code: the Result calls of the Kotlin
 * runtime (handed on to kotlin.ResultKt), null-safe defaults for boxed values, string checks and
 * plain stream reading and writing for the HTTP calls.
 */
public final class CoroutineUtils {

    /**
     * One Gson instance serves every writeBody call; Gson may be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private CoroutineUtils() {
    }

    // Kotlin Result values: a coroutine step rethrows a failure it was resumed with, and a caught
    // throwable is wrapped into a failure value.

    public static void throwOnFailure(Object result) {
        // Throws the exception held by a Result.Failure; any other value passes silently.
        ResultKt.throwOnFailure(result);
    }

    public static Result.Failure createFailure(Throwable exception) {
        // The cast holds because createFailure returns the Result.Failure wrapper that stands for
        // a failed Result outside Kotlin.
        return (Result.Failure) ResultKt.createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The exception of a failure value, or null for a successful one (Result.exceptionOrNull). */
    public static Throwable exceptionOrNull(Object result) {
        // Any value that is not a Failure, null included, counts as a success.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    // Boxed values with their defaults: null counts as 0 or false.

    public static int orZero(Integer value) {
        return value != null ? value : 0;
    }

    public static long orZero(Long value) {
        return value != null ? value : 0L;
    }

    public static int intOrZero(Integer value) {
        return orZero(value);
    }

    public static long longOrZero(Long value) {
        return orZero(value);
    }

    public static int safeSize(Integer size) {
        return orZero(size);
    }

    public static int asInt(Integer value) {
        return orZero(value);
    }

    /** The long as an int (cut to its low 32 bits, as a Kotlin toInt does); null is 0. */
    public static int toIntOrZero(Long value) {
        // Example: 4294967297 gives 1, and 2147483648 gives -2147483648.
        return value != null ? (int) value.longValue() : 0;
    }

    public static boolean orFalse(Boolean value) {
        // Unboxing happens only after the null check, so null gives false rather than a
        // NullPointerException.
        return value != null && value;
    }

    public static boolean isTrue(Boolean value) {
        return orFalse(value);
    }

    public static boolean asBoolean(Boolean value) {
        return orFalse(value);
    }

    /** Whether the visitor may access the media; no value means no access. */
    public static boolean hasVisitorAccess(Boolean visitorAccess) {
        return orFalse(visitorAccess);
    }

    /** The same for a value sent as text ("true"/"false"). */
    public static boolean hasVisitorAccess(String visitorAccess) {
        // Case is ignored and null is false, so "TRUE" grants access and "yes" does not.
        return Boolean.parseBoolean(visitorAccess);
    }

    /** Whether value is set and above limit. */
    public static boolean isGreaterThan(Integer value, int limit) {
        // Example: with limit 0, null and 0 give false and 1 gives true.
        return value != null && value > limit;
    }

    /** Whether value is set and above limit; the same test as isGreaterThan. */
    public static boolean checkValue(Integer value, int limit) {
        return isGreaterThan(value, limit);
    }

    // Strings.

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    public static boolean isNotNullAndNotEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    /** Whether the text has anything besides white space. */
    public static boolean hasText(String text) {
        // trim removes only characters up to U+0020, so text made of non-breaking spaces still
        // counts.
        return text != null && !text.trim().isEmpty();
    }

    public static String orEmpty(String text) {
        return text != null ? text : "";
    }

    /** The text with HTML markup characters escaped, so that it shows as text. */
    public static String escape(String text) {
        return TextUtils.htmlEncode(text);
    }

    /** "true" in any case is true, anything else (null too) false. */
    public static boolean parseBoolean(String text) {
        return Boolean.parseBoolean(text);
    }

    /** A time in milliseconds given as text. */
    public static long parseTime(String text) {
        // Null, blank or decimal text throws NumberFormatException; no default applies here.
        return Long.parseLong(text);
    }

    public static long parseLong(String text) {
        return Long.parseLong(text);
    }

    /** A number, or a number given as text, as an int; null is 0. */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            // intValue truncates: 2.9 gives 2, and a Long keeps only its low 32 bits.
            return ((Number) value).intValue();
        }
        // Other values go through their trimmed text: " 42 " gives 42, while "4.5" or a number
        // beyond the int range throws NumberFormatException.
        return Integer.parseInt(value.toString().trim());
    }

    // HTTP bodies.

    /** Reads the whole stream as UTF-8 text and closes it; a null stream gives null. */
    public static String readString(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The bytes are gathered in memory and decoded once at the end, so a multi-byte UTF-8
            // character split across two 8192-byte reads is still decoded whole.
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Closing in finally closes the stream even when a read throws.
            stream.close();
        }
    }

    /** Writes the map as a JSON object in UTF-8 to the request body and closes the stream. */
    public static void writeBody(OutputStream stream, Map<?, ?> body) throws IOException {
        try {
            // The JSON is written as one byte array and flushed before the stream is closed.
            stream.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            stream.flush();
        } finally {
            stream.close();
        }
    }

    /**
     * Kotlin's runBlocking for Java callers that may not throw InterruptedException (as in Kotlin,
     * where it is unchecked): an interrupt while waiting surfaces as an unchecked exception.
     */
    public static <T> T runBlocking(kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super T>, ? extends Object> block) {
        try {
            return kotlinx.coroutines.BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            // Throwing InterruptedException cleared the thread's interrupt flag; setting it again
            // lets code further up still see the interrupt.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
