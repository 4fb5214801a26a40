package auth2;

import X3.e_2;

/**
 * Stages of a session; the entry list is built once from values().
 */
public enum SessionStage {
    Initialisation,
    Renewal,
    ApiCallValidation;

    private static final fc.a_2 ENTRIES = e_2.j(values());

    public static fc.a_2 getEntries() {
        return ENTRIES;
    }
}
