/*
 * Builds, once at class load, a table from ChatAction ordinals to case numbers 1 to 11, so
 * switches over ChatAction can index an int array. EndChat has no entry, so its slot keeps the
 * default 0.
 */
package app.chat.message2;

public abstract class ChatActionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ChatAction.values().length];
        // Each assignment sits in its own try. A constant absent from the ChatAction class loaded
        // at runtime then raises NoSuchFieldError only for that line, leaving its slot 0 instead
        // of failing class initialisation.
        try {
            iArr[ChatAction.AcceptTransfer.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ChatAction.AddSupportRepresentative.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ChatAction.AcceptForward.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ChatAction.ForwardSupport.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ChatAction.JoinSupport.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            // Case numbers follow this listing order, not enum order: UpdateChatParticipant gets 6
            // although it is declared after ReOpen, which gets 9.
            iArr[ChatAction.UpdateChatParticipant.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[ChatAction.TransferChat.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[ChatAction.Missed.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[ChatAction.ReOpen.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr[ChatAction.ScreenSharing.ordinal()] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr[ChatAction.Media.ordinal()] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
