/*
 * Lists four resource events, and their declaration order fixes the ordinals that
 * ResourceActionDispatchCoroutine and ResourceActionSwitchMap depend on.
 */
package app.resources;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ResourceAction {
    Opened,
    Closed,
    Liked,
    Disliked;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
