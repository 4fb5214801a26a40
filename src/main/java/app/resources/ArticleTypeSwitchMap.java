/*
 * Builds a switch lookup over the f_2 constants: ordinal 0 maps to 1, and every other slot stays
 * 0.
 */
package app.resources;

import com.zoho.salesiqembed.f_2;

public abstract class ArticleTypeSwitchMap {
    public static final int[] $SwitchMap$com$zoho$salesiqembed$f_2;

    static {
        int[] iArr = new int[f_2.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$zoho$salesiqembed$f_2 = iArr;
    }
}
