package chat.ui;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

// Ordinal lookup tables for switch statements over the Message enums.
public abstract class MessageTypeSwitchMaps {
    /**
     * Each array maps an enum ordinal to a case number from 1 up; ordinals not listed stay 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$Status;
    public static final int[] $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$MessageType;

    static {
        int[] statusMap = new int[Message.Status.values().length];
        // Each entry is guarded so a constant absent from the enum at runtime is skipped instead
        // of failing class initialisation.
        try {
            statusMap[Message.Status.Sent.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[Message.Status.WaitingForWms.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[Message.Status.Sending.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusMap[Message.Status.Uploading.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$Status = statusMap;
        int[] typeMap = new int[Message.MessageType.values().length];
        try {
            typeMap[Message.MessageType.Image.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.MessageType.Video.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.MessageType.Audio.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.MessageType.File.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[Message.MessageType.Article.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$zoho$livechat$android$modules$messages$domain$entities$Message$MessageType = typeMap;
    }
}
