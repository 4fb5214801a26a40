package app.chatlist;

import X3.DimenUtils;
import fc.EntryList;

/**
 * Partial-update payload types for resource rows.
 */
public enum ResourceChangeType {
	ViewsCount;

	private static final EntryList $ENTRIES = DimenUtils.entriesOf(values());

	public static EntryList getEntries() {
		return $ENTRIES;
	}
}
