/*
 * A lookup from a mode's ordinal to its switch case.
 */
package app.trigger2;

import com.zoho.salesiqembed.g_2;

/**
 * Maps the embedded open mode to case 1 for TriggerModeCoroutine; other modes stay 0 (default).
 */
public abstract class TriggerWhenMappings {
    public static final int[] $SwitchMap$com$zoho$salesiqembed$g_2;

    static {
        int[] iArr = new int[g_2.values().length];
        try {
            // If this mode constant is missing at runtime, the NoSuchFieldError is caught, so the
            // class still loads and that slot stays 0.
            iArr[g_2.Embedded.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$zoho$salesiqembed$g_2 = iArr;
    }
}
