package app.chatlist;

import X3.DimenUtils;
import kotlin.enums.EnumEntries;

/**
 * View types in the resource list.
 */
public enum ResourceItemType {
	ResourceHeaderItem,
	Resource,
	ResourceCategory,
	ResourceDepartment;

	private static final EnumEntries $ENTRIES = DimenUtils.entriesOf(values());

	public static EnumEntries getEntries() {
		return $ENTRIES;
	}
}
