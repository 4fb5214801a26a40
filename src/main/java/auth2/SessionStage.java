/*
 * Three session stages: initialisation, renewal and API call validation. A Kotlin EnumEntries list
 * of them is built once from values() and cached.
 */
package auth2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionStage {
    Initialisation,
    Renewal,
    ApiCallValidation;

    private static final EnumEntries<SessionStage> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SessionStage> getEntries() {
        return ENTRIES;
    }
}
