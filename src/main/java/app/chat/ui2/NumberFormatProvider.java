/*
 * Zero-argument function, shared through INSTANCE, that returns a NumberFormat for whatever the
 * default locale is at the moment it is invoked.
 */
package app.chat.ui2;

import java.text.NumberFormat;
import java.util.Locale;

public final class NumberFormatProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NumberFormatProvider INSTANCE = new NumberFormatProvider(0);
    public NumberFormatProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return NumberFormat.getInstance(Locale.getDefault());
    }
}
