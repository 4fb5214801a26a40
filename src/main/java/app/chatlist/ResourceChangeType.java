package app.chatlist;

import X3.DimenUtils;
import kotlin.enums.EnumEntries;

/**
 * Partial-update payload types for resource rows.
 */
public enum ResourceChangeType {
	ViewsCount;

	private static final EnumEntries $ENTRIES = DimenUtils.entriesOf(values());

	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
