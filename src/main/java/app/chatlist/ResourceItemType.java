/*
 * Enumerates four resource list row kinds. Their Kotlin EnumEntries are cached once in $ENTRIES
 * and returned by getEntries.
 */
package app.chatlist;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ResourceItemType {
	ResourceHeaderItem,
	Resource,
	ResourceCategory,
	ResourceDepartment;

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
