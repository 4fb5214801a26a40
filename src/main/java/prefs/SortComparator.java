/*
 * Orders ResourceDepartment objects by name using Kotlin's compareValues, under which a null name
 * sorts before any text.
 */
package prefs;

import com.zoho.livechat.android.modules.knowledgebase.ui.entities.ResourceDepartment;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator whose ordering is selected by {@code kind}. The knowledge base's departments
 * (app.resources.ResourceHelper.getDepartments) are sorted with kind 14, the only kind made here:
 * by name, a missing name first.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast, so any other element type throws ClassCastException. Example:
        // the names null, "Billing", "Accounts" sort as null, "Accounts", "Billing".
        return ComparisonsKt.compareValues(((ResourceDepartment) obj).getName(), ((ResourceDepartment) obj2).getName());
    }
}
