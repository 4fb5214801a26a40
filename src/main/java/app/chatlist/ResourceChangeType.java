/*
 * Has one constant, ViewsCount, which ResourceDiffCallback uses to build a change payload when
 * only a view count changed.
 */
package app.chatlist;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ResourceChangeType {
	ViewsCount;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
