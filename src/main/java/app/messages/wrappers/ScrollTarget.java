package app.messages.wrappers;

import enumentries.EnumEntryList;

import helpers.DimenUtils;

public enum ScrollTarget {
    Top,
    Bottom,
    Reconnection,
    ScrollToMessage,
    LoadMore;

    /**
     * The list of entries is built once, and getEntries returns that same list every time.
     */
    private static final EnumEntryList ENTRIES = DimenUtils.entriesOf(values());

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }
}
