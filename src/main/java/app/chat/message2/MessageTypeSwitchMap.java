/*
 * Table from Message.e_2 ordinals to switch case numbers, filled once at class load: Image maps to
 * 1, Video to 2, and every other value stays 0.
 */
package app.chat.message2;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

public abstract class MessageTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Message.e_2.values().length];
        try {
            iArr[Message.e_2.Image.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Message.e_2.Video.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
