/*
 * Builds two int tables indexed by enum ordinal, once at class load: one for the Message.d_2
 * status values and one for the Message.e_2 message types. Each listed constant gets a fixed
 * number counting up from 1, and every constant not listed keeps the default 0. Code that reads
 * these tables switches on those fixed numbers, not on the ordinals themselves.
 */
package chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

// Ordinal lookup tables for switch statements over the Message enums.
public abstract class MessageTypeSwitchMaps {
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$Status;
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$MessageType;

    static {
        // Sized from values().length so every ordinal of the enum has a slot; for example Sent
        // maps to 1 and Uploading to 4.
        int[] statusMap = new int[Message.d_2.values().length];
        try {
            // Each entry has its own try, so a constant missing from the enum at run time throws
            // NoSuchFieldError for that entry alone and the rest of the table is still filled.
            statusMap[Message.d_2.Sent.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[Message.d_2.WaitingForWms.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[Message.d_2.Sending.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[Message.d_2.Uploading.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$Status = statusMap;
        // Same scheme for the types, Image 1 through Article 5; other types such as
        // WidgetInputName stay 0.
        int[] typeMap = new int[Message.e_2.values().length];
        try {
            typeMap[Message.e_2.Image.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.e_2.Video.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.e_2.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.e_2.File.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.e_2.Article.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$MessageType = typeMap;
    }
}
