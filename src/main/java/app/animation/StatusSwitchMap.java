/*
 * Maps media status ordinals to case numbers for switch statements: ENDED 1, REJECTED 2, MISSED 3,
 * and every other status 0. Each assignment has its own try, so a constant absent at run time
 * leaves 0 instead of failing class initialisation.
 */
package app.animation;

import com.zoho.livechat.android.models.SalesIQChat;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$com$zoho$livechat$android$models$SalesIQChat$Media$Status;

    static {
        int[] ordinals = new int[SalesIQChat.Media.Status.values().length];
        try {
            ordinals[SalesIQChat.Media.Status.ENDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SalesIQChat.Media.Status.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SalesIQChat.Media.Status.MISSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zoho$livechat$android$models$SalesIQChat$Media$Status = ordinals;
    }
}
