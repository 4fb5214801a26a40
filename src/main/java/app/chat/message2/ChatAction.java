/*
 * Fixed set of chat action kinds, each carrying the string it stands for. getValue returns that
 * string, and getEntries returns one EnumEntries list built once from values() in declaration
 * order.
 */
package app.chat.message2;

import kotlin.enums.EnumEntries;

import dimens.DimenUtils;

public enum ChatAction {
    AcceptTransfer("acctranschat"),
    AddSupportRepresentative("addsupportrep"),
    AcceptForward("acceptforward"),
    ForwardSupport("forwardsupport"),
    JoinSupport("joinsupport"),
    TransferChat("transchat"),
    ReOpen("reopen"),
    Missed("missed"),
    UpdateChatParticipant("updatechatparticipant"),
    ScreenSharing("desktopsharing"),
    // The operator ended the chat; the realtime connection's chat-action modules list it too.
    EndChat("close"),
    /**
     * Media is the only value in upper case, so case-sensitive comparisons against it need the
     * exact string MEDIA.
     */
    Media("MEDIA");

    private static final EnumEntries entries = DimenUtils.entriesOf(values());
    private final String value;

    ChatAction(String str) {
        this.value = str;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
