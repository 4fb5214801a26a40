/*
 * Lists the kinds of chat list row, and the entry order sets the ordinals that ChatMainRunnable's
 * lookup table is indexed by.
 */
package app.chat.message;

import kotlin.enums.EnumEntries;
import dimens.DimenUtils;

public enum MessageItemType {
    Info,
    Typing,
    Loading,
    Default;

    private static final EnumEntries $ENTRIES = DimenUtils.enumEntries(values());
    public static final MessageItemTypeCompanion Companion = new MessageItemTypeCompanion();

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
