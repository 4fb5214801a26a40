/*
 * Static helpers only. The dp conversions all funnel into dpToPxFloat, and the int forms truncate
 * its result. The enum and context helpers forward to the Kotlin runtime, and the three result
 * helpers all funnel into toChatResult, which tells a Kotlin Result failure from a plain value.
 */
package dimens;

import android.content.res.Resources;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Dimension conversions of the SDK's views (density-independent pixels to pixels, by the
 * display's density), and the small Kotlin runtime calls that the build bundled with them: the
 * entries of an enum and the joining of coroutine contexts; and the turning of a Kotlin Result
 * value into the SDK's result.
 */
public final class DimenUtils {

    /**
     * The private constructor keeps the class from being instantiated; it only groups static
     * methods.
     */
    private DimenUtils() {
    }

    // dp to pixels. The int forms drop the fraction, as the views' sizes and margins need whole
    // pixels.

    public static float dpToPxFloat(float dp) {
        // Uses the system resources, so the density is the device's and not a context's. For
        // example, 16dp at density 2.75 gives 44.0.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // The cast truncates toward zero: 10dp at density 2.75 is 27.5 and becomes 27.
        return (int) dpToPxFloat(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpValue(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    // Kotlin runtime calls.

    /** The entries list of an enum, from its values(). */
    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    /** The two contexts joined; elements of the second replace those of the same key. */
    public static CoroutineContext plus(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    // Kotlin Result values (a value, or the failure that ResultKt.createFailure made) as the
    // SDK's results.

    /** A failed result with the failure's exception, or a successful one with the value. */
    @SuppressWarnings("unchecked")
    public static <T> SalesIQResult<T> toChatResult(Object result) {
        // A boxed Result holds either the success value itself or a Result.Failure wrapper, so
        // only a failure needs unwrapping.
        if (result instanceof Result.Failure) {
            return SalesIQResult.error(((Result.Failure) result).exception);
        }
        // Any other object, null included, is taken as the success value, and the generic cast is
        // not checked at run time.
        return new SalesIQResult<>((T) result);
    }

    /** The same as toChatResult, for callers that log a failure and then rethrow it (getOrThrow). */
    public static <T> SalesIQResult<T> toResult(Object result) {
        return toChatResult(result);
    }

    /** The same as toChatResult, for callers that only log a failure and drop the result. */
    public static <T> SalesIQResult<T> checkResult(Object result) {
        return toChatResult(result);
    }
}
