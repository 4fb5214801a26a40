/*
 * Five scroll targets, whose EnumEntries are built once from values() by DimenUtils.entriesOf and
 * returned by getEntries.
 */
package app.messages.wrappers;

import kotlin.enums.EnumEntries;

import dimens.DimenUtils;

public enum ScrollTarget {
    Top,
    Bottom,
    Reconnection,
    ScrollToMessage,
    LoadMore;

    private static final EnumEntries ENTRIES = DimenUtils.entriesOf(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
