package app.chatlist;

import X3.DimenUtils;
import fc.EntryList;

/**
 * View types in the resource list.
 */
public enum ResourceItemType {
	ResourceHeaderItem,
	Resource,
	ResourceCategory,
	ResourceDepartment;

	private static final EntryList $ENTRIES = DimenUtils.entriesOf(values());

	public static EntryList getEntries() {
		return $ENTRIES;
	}
}
